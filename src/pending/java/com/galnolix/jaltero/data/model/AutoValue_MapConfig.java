/*
 * Concrete value class for MapConfig, plus a Gson TypeAdapter that maps it to and from a JSON
 * object with keys latitude, longitude and solution_id. read feeds values into a MapConfig.Builder
 * and returns builder.build(), so keys that are missing or null are never set on the builder.
 * Delegate Double and String adapters are fetched lazily from Gson and cached in volatile fields
 * shared by write and read.
 */
package com.galnolix.jaltero.data.model;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_MapConfig extends $AutoValue_MapConfig {

  AutoValue_MapConfig(
      @Nullable Double latitude,
      @Nullable Double longitude,
      @Nullable String solutionId) {
    super(latitude, longitude, solutionId);
  }

  static final class GsonTypeAdapter extends TypeAdapter<MapConfig> {

    private final Gson gson;
    /**
     * latitude and longitude share this one Double delegate, fetched at most once per adapter
     * except under a first-use race.
     */
    private volatile TypeAdapter<Double> doubleAdapter;
    private volatile TypeAdapter<String> stringAdapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, MapConfig object) throws IOException {
      // A null MapConfig is written as JSON null, which read maps back to null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("latitude");
      if (object.latitude() == null) {
        jsonWriter.nullValue();
      } else {
        // The volatile field is read once into a local and filled from Gson on first use, so later
        // calls skip the lookup.
        TypeAdapter<Double> double_adapter = this.doubleAdapter;
        if (double_adapter == null) {
          this.doubleAdapter = double_adapter = gson.getAdapter(Double.class);
        }
        double_adapter.write(jsonWriter, object.latitude());
      }
      jsonWriter.name("longitude");
      if (object.longitude() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Double> double_adapter = this.doubleAdapter;
        if (double_adapter == null) {
          this.doubleAdapter = double_adapter = gson.getAdapter(Double.class);
        }
        double_adapter.write(jsonWriter, object.longitude());
      }
      // The Java property solutionId maps to the JSON key solution_id; read must use the same
      // spelling.
      jsonWriter.name("solution_id");
      if (object.solutionId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.stringAdapter;
        if (string_adapter == null) {
          this.stringAdapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.solutionId());
      }
      jsonWriter.endObject();
    }

    @Override
    public MapConfig read(JsonReader jsonReader) throws IOException {
      // A JSON null yields a null MapConfig rather than an empty one, after consuming the token.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // The builder starts unset, and only keys that appear with non-null values are passed to it.
      MapConfig.Builder builder = MapConfig.builder();
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value is consumed and ignored, so the builder keeps whatever was set before, or
        // stays unset.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Cases end with break, which leaves the switch and returns to the while loop for the next
        // key.
        switch (_name) {
          case "latitude": {
            TypeAdapter<Double> double_adapter = this.doubleAdapter;
            if (double_adapter == null) {
              this.doubleAdapter = double_adapter = gson.getAdapter(Double.class);
            }
            builder.latitude(double_adapter.read(jsonReader));
            break;
          }
          case "longitude": {
            TypeAdapter<Double> double_adapter = this.doubleAdapter;
            if (double_adapter == null) {
              this.doubleAdapter = double_adapter = gson.getAdapter(Double.class);
            }
            builder.longitude(double_adapter.read(jsonReader));
            break;
          }
          case "solution_id": {
            TypeAdapter<String> string_adapter = this.stringAdapter;
            if (string_adapter == null) {
              this.stringAdapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.solutionId(string_adapter.read(jsonReader));
            break;
          }
          // Unknown keys are skipped with their whole value, nested structures included.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // build() runs with whatever subset of properties was set, so the result depends on how the
      // builder treats unset properties.
      return builder.build();
    }

    @Override
    public String toString() {
      // The text names only the target type, for debugging output.
      return "TypeAdapter(" + "MapConfig" + ")";
    }
  }

}
