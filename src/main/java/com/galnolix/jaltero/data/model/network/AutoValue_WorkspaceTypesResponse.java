/*
 * Converts a WorkspaceTypesResponse to and from a JSON object with the keys "workplace_types",
 * which holds a list of WorkspaceType, and "error". Its GsonTypeAdapter resolves the list adapter
 * and the OldError adapter from the given Gson on first use and caches them in volatile fields
 * shared by write and read. Read rebuilds the value through this class's constructor.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.WorkspaceType;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

final class AutoValue_WorkspaceTypesResponse extends $AutoValue_WorkspaceTypesResponse {
  AutoValue_WorkspaceTypesResponse(
      List<WorkspaceType> workspaceTypes,
      OldError error) {
    super(workspaceTypes, error);
  }

  static final class GsonTypeAdapter extends TypeAdapter<WorkspaceTypesResponse> {

    private final Gson gson;
    /**
     * This adapter must be requested with the parameterized type List<WorkspaceType>; a raw List
     * adapter would not know to decode the elements as WorkspaceType.
     */
    private volatile TypeAdapter<List<WorkspaceType>> list__workspaceType_adapter;
    private volatile TypeAdapter<OldError> oldError_adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, WorkspaceTypesResponse object) throws IOException {
      // A null response becomes JSON null, mirroring read, which returns null when it meets a null
      // token.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("workplace_types");
      if (object.workspaceTypes() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<WorkspaceType>> list__workspaceType_adapter = this.list__workspaceType_adapter;
        if (list__workspaceType_adapter == null) {
          // TypeToken.getParameterized carries the element type at runtime, and the adapter it
          // yields is typed with a wildcard, hence the unchecked cast.
          this.list__workspaceType_adapter = list__workspaceType_adapter = (TypeAdapter<List<WorkspaceType>>) gson.getAdapter(TypeToken.getParameterized(List.class, WorkspaceType.class));
        }
        list__workspaceType_adapter.write(jsonWriter, object.workspaceTypes());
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
    @SuppressWarnings("unchecked")
    public WorkspaceTypesResponse read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      List<WorkspaceType> workspaceTypes = null;
      OldError error = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value is consumed and skipped, so {"workplace_types":null} leaves workspaceTypes
        // null rather than producing an empty list.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "workplace_types": {
            TypeAdapter<List<WorkspaceType>> list__workspaceType_adapter = this.list__workspaceType_adapter;
            if (list__workspaceType_adapter == null) {
              this.list__workspaceType_adapter = list__workspaceType_adapter = (TypeAdapter<List<WorkspaceType>>) gson.getAdapter(TypeToken.getParameterized(List.class, WorkspaceType.class));
            }
            // The list adapter reads the whole JSON array, so [] gives an empty list, not null.
            workspaceTypes = list__workspaceType_adapter.read(jsonReader);
            break;
          }
          case "error": {
            TypeAdapter<OldError> oldError_adapter = this.oldError_adapter;
            if (oldError_adapter == null) {
              this.oldError_adapter = oldError_adapter = gson.getAdapter(OldError.class);
            }
            error = oldError_adapter.read(jsonReader);
            break;
          }
          // Any other key has its value skipped, so extra fields are tolerated.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Keys that never appear leave their member null; for example, {"error":{...}} gives a null
      // workspaceTypes and a decoded error.
      return new AutoValue_WorkspaceTypesResponse(workspaceTypes, error);
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "WorkspaceTypesResponse" + ")";
    }
  }
}
