/*
 * Converts a WorkplaceTypesResponse to and from a JSON object whose workplace_types key holds an
 * array of WorkplaceType and whose error key holds an OldError. write always emits both keys,
 * putting JSON null where a value is missing. read matches keys in any order, treats an explicit
 * null as absent, skips unknown keys and builds the response from what it read. The list and
 * OldError adapters are fetched from the constructor's Gson on first use and cached for both
 * directions.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.WorkplaceType;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

final class AutoValue_WorkplaceTypesResponse extends $AutoValue_WorkplaceTypesResponse {
  AutoValue_WorkplaceTypesResponse(List<WorkplaceType> workplaceTypes, OldError error) {
    super(workplaceTypes, error);
  }

  static final class GsonTypeAdapter extends TypeAdapter<WorkplaceTypesResponse> {
    /**
     * Adapter for the whole List<WorkplaceType>; volatile, so a thread sees a fully set reference,
     * and a race only repeats the lookup.
     */
    private volatile TypeAdapter<List<WorkplaceType>> list__workplaceType_adapter;
    private volatile TypeAdapter<OldError> oldError_adapter;
    private final Gson gson;
    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, WorkplaceTypesResponse object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // The JSON key is workplace_types, not the Java name workplaceTypes; read matches the same
      // spelling.
      jsonWriter.name("workplace_types");
      if (object.workplaceTypes() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<WorkplaceType>> list__workplaceType_adapter = this.list__workplaceType_adapter;
        if (list__workplaceType_adapter == null) {
          // getParameterized rebuilds the List<WorkplaceType> type that erasure hides; getAdapter
          // returns a wildcard adapter, so the cast is unchecked.
          list__workplaceType_adapter = (TypeAdapter<List<WorkplaceType>>) gson.getAdapter(com.google.gson.reflect.TypeToken.getParameterized(List.class, WorkplaceType.class));
          this.list__workplaceType_adapter = list__workplaceType_adapter;
        }
        list__workplaceType_adapter.write(jsonWriter, object.workplaceTypes());
      }
      jsonWriter.name("error");
      if (object.error() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<OldError> oldError_adapter = this.oldError_adapter;
        if (oldError_adapter == null) {
          oldError_adapter = gson.getAdapter(OldError.class);
          this.oldError_adapter = oldError_adapter;
        }
        oldError_adapter.write(jsonWriter, object.error());
      }
      jsonWriter.endObject();
    }
    @Override
    @SuppressWarnings("unchecked")
    public WorkplaceTypesResponse read(JsonReader jsonReader) throws IOException {
      // A top-level null yields a null response.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      List<WorkplaceType> workplaceTypes = null;
      OldError error = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Skipping the null here leaves workplaceTypes null, the same as a missing key.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "workplace_types": {
            TypeAdapter<List<WorkplaceType>> list__workplaceType_adapter = this.list__workplaceType_adapter;
            if (list__workplaceType_adapter == null) {
              list__workplaceType_adapter = (TypeAdapter<List<WorkplaceType>>) gson.getAdapter(com.google.gson.reflect.TypeToken.getParameterized(List.class, WorkplaceType.class));
              this.list__workplaceType_adapter = list__workplaceType_adapter;
            }
            workplaceTypes = list__workplaceType_adapter.read(jsonReader);
            break;
          }
          case "error": {
            TypeAdapter<OldError> oldError_adapter = this.oldError_adapter;
            if (oldError_adapter == null) {
              oldError_adapter = gson.getAdapter(OldError.class);
              this.oldError_adapter = oldError_adapter;
            }
            error = oldError_adapter.read(jsonReader);
            break;
          }
          default: {
            // Any other key, such as workplaceTypes spelled in camel case, is skipped with its
            // whole value.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // E.g. {"workplace_types": [], "x": 1} gives an empty list and a null error, with x ignored.
      return new AutoValue_WorkplaceTypesResponse(workplaceTypes, error);
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "WorkplaceTypesResponse" + ")";
    }
  }

}
