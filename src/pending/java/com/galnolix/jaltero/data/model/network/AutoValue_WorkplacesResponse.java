/*
 * Concrete value class and Gson type adapter for WorkplacesResponse, mapping the JSON keys
 * location_id, workplaces and error to its three properties. Writing always emits all three keys
 * and uses JSON null for absent values. Reading accepts the keys in any order, treats null values
 * as absent and skips unknown keys. The delegate adapters for Integer, List<Workplace> and
 * OldError are fetched from Gson on first use and cached in volatile fields, so each is looked up
 * lazily and then shared by later reads and writes.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Workplace;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

final class AutoValue_WorkplacesResponse extends $AutoValue_WorkplacesResponse {
  AutoValue_WorkplacesResponse(
      final Integer locationId, final List<Workplace> workplaces, final OldError error) {
    super(locationId, workplaces, error);
  }

  static final class GsonTypeAdapter extends TypeAdapter<WorkplacesResponse> {
    private final Gson gson;
    /**
     * These cached delegates start null and are filled by the first read or write that needs them;
     * volatile makes a filled value visible across threads, and a race only repeats the lookup.
     */
    private volatile TypeAdapter<Integer> integer_adapter;
    private volatile TypeAdapter<List<Workplace>> list__workplace_adapter;
    private volatile TypeAdapter<OldError> oldError_adapter;

    GsonTypeAdapter(final Gson gson) {
      this.gson = gson;
    }

    public void write(final JsonWriter jsonWriter, final WorkplacesResponse object)
        throws IOException {
      // A null response is written as JSON null, not as an empty object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("location_id");
      if (object.locationId() == null) {
        jsonWriter.nullValue();
      } else {
        // Copying the field to a local makes the null check and the write use the same adapter,
        // even if another thread fills the field in between.
        TypeAdapter<Integer> integer_adapter = this.integer_adapter;
        if (integer_adapter == null) {
          this.integer_adapter = integer_adapter = this.gson.getAdapter(Integer.class);
        }
        integer_adapter.write(jsonWriter, object.locationId());
      }
      jsonWriter.name("workplaces");
      if (object.workplaces() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<Workplace>> list__workplace_adapter = this.list__workplace_adapter;
        if (list__workplace_adapter == null) {
          // getParameterized keeps the Workplace element type, so each element is written with
          // Gson's Workplace adapter and not as a raw list.
          this.list__workplace_adapter =
              list__workplace_adapter =
                  (TypeAdapter<List<Workplace>>)
                      this.gson.getAdapter(TypeToken.getParameterized(List.class, Workplace.class));
        }
        list__workplace_adapter.write(jsonWriter, object.workplaces());
      }
      jsonWriter.name("error");
      if (object.error() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<OldError> oldError_adapter = this.oldError_adapter;
        if (oldError_adapter == null) {
          this.oldError_adapter = oldError_adapter = this.gson.getAdapter(OldError.class);
        }
        oldError_adapter.write(jsonWriter, object.error());
      }
      jsonWriter.endObject();
    }

    public WorkplacesResponse read(final JsonReader jsonReader) throws IOException {
      // A top-level JSON null gives a null response, not an empty one.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Keys missing from the JSON leave these locals null in the result.
      Integer locationId = null;
      List<Workplace> workplaces = null;
      OldError error = null;
      while (jsonReader.hasNext()) {
        final String nextName = jsonReader.nextName();
        // Null values are consumed and ignored, so {"location_id": null} gives the same result as
        // leaving the key out.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
        } else {
          switch (nextName) {
            case "location_id":
              {
                TypeAdapter<Integer> integer_adapter = this.integer_adapter;
                if (integer_adapter == null) {
                  this.integer_adapter = integer_adapter = this.gson.getAdapter(Integer.class);
                }
                locationId = integer_adapter.read(jsonReader);
                break;
              }
            case "workplaces":
              {
                TypeAdapter<List<Workplace>> list__workplace_adapter = this.list__workplace_adapter;
                if (list__workplace_adapter == null) {
                  this.list__workplace_adapter =
                      list__workplace_adapter =
                          (TypeAdapter<List<Workplace>>)
                              this.gson.getAdapter(TypeToken.getParameterized(List.class, Workplace.class));
                }
                workplaces = list__workplace_adapter.read(jsonReader);
                break;
              }
            case "error":
              {
                TypeAdapter<OldError> oldError_adapter = this.oldError_adapter;
                if (oldError_adapter == null) {
                  this.oldError_adapter = oldError_adapter = this.gson.getAdapter(OldError.class);
                }
                error = oldError_adapter.read(jsonReader);
                break;
              }
            // Unknown keys are skipped along with their whole value, including nested objects and
            // arrays.
            default:
              jsonReader.skipValue();
              break;
          }
        }
      }
      jsonReader.endObject();
      // If a key appears twice, the last occurrence wins, because each case overwrites its local.
      return new AutoValue_WorkplacesResponse(locationId, workplaces, error);
    }

    public String toString() {
      // 37 is only the builder's starting capacity; the result is TypeAdapter(WorkplacesResponse).
      return new StringBuilder(37).append("TypeAdapter(").append("WorkplacesResponse").append(")").toString();
    }
  }
}
