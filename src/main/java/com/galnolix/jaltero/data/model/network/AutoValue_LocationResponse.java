/*
 * Supplies the concrete LocationResponse, a single Location plus an optional OldError, and its
 * Gson adapter. write emits the "location" and "error" keys in that order, with JSON nulls for
 * absent values. read reverses this, accepting the keys in any order and ignoring null-valued or
 * unknown ones. The Location and OldError adapters are fetched from gson on first need and cached
 * in volatile fields.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.Location;
import com.galnolix.jaltero.data.model.OldError;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_LocationResponse extends $AutoValue_LocationResponse {

  AutoValue_LocationResponse(
      Location location,
      OldError error) {
    super(location, error);
  }

  static final class GsonTypeAdapter extends TypeAdapter<LocationResponse> {
    private final Gson gson;
    /**
     * Unlike the list-based responses, this is a plain class lookup, so no TypeToken or unchecked
     * cast is needed.
     */
    private volatile TypeAdapter<Location> location_adapter;
    private volatile TypeAdapter<OldError> oldError_adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "LocationResponse" + ")";
    }

    @Override
    public void write(JsonWriter jsonWriter, LocationResponse object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Keys are always written, even when null, so a consumer reading this output sees both names
      // on every object.
      jsonWriter.beginObject();
      jsonWriter.name("location");
      if (object.location() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Location> location_adapter = this.location_adapter;
        if (location_adapter == null) {
          this.location_adapter = location_adapter = gson.getAdapter(Location.class);
        }
        location_adapter.write(jsonWriter, object.location());
      }
      jsonWriter.name("error");
      if (object.error() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<OldError> oldError_adapter = this.oldError_adapter;
        if (oldError_adapter == null) {
          this.oldError_adapter = oldError_adapter = gson.getAdapter(OldError.class);
        }
        oldError_adapter.write(jsonWriter, object.error());
      }
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public LocationResponse read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Location location = null;
      OldError error = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Null-valued keys are consumed and dropped; location then remains null, the same as when
        // the key is absent.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "location":
            TypeAdapter<Location> location_adapter = this.location_adapter;
            if (location_adapter == null) {
              this.location_adapter = location_adapter = gson.getAdapter(Location.class);
            }
            location = location_adapter.read(jsonReader);
            continue;
          case "error":
            TypeAdapter<OldError> oldError_adapter = this.oldError_adapter;
            if (oldError_adapter == null) {
              this.oldError_adapter = oldError_adapter = gson.getAdapter(OldError.class);
            }
            error = oldError_adapter.read(jsonReader);
            continue;
          default:
            // Unknown keys are skipped so extra payload fields do not make parsing fail.
            jsonReader.skipValue();
        }
      }
      // endObject consumes the closing brace so the caller's reader is positioned after this
      // value.
      jsonReader.endObject();
      // Reached only after the whole object is consumed; location and error may each be null.
      return new AutoValue_LocationResponse(location, error);
    }
  }

}
