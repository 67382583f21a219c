/*
 * Converts a WorkspacesResponse to and from a JSON object with three keys: "location_id" as an
 * Integer, "workplaces" as a list of Workspace, and "error". The nested GsonTypeAdapter lazily
 * fetches one adapter per member type from its Gson and keeps each in a volatile field used by
 * both write and read. Read collects whatever keys are present before building the value through
 * this class's constructor.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Workspace;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

final class AutoValue_WorkspacesResponse extends $AutoValue_WorkspacesResponse {
  AutoValue_WorkspacesResponse(
      Integer locationId,
      List<Workspace> workspaces,
      OldError error) {
    super(locationId, workspaces, error);
  }

  static final class GsonTypeAdapter extends TypeAdapter<WorkspacesResponse> {

    private final Gson gson;
    /**
     * Each of the three cached adapters starts null and is filled on first use; if several threads
     * use one at the same time, each may call gson.getAdapter and the last store wins.
     */
    private volatile TypeAdapter<Integer> integer_adapter;
    private volatile TypeAdapter<List<Workspace>> list__workspace_adapter;
    private volatile TypeAdapter<OldError> oldError_adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, WorkspacesResponse object) throws IOException {
      // A null response is written as a bare JSON null instead of an object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // Keys are written in a fixed order (location_id, workplaces, error), but read does not
      // depend on that order.
      jsonWriter.name("location_id");
      if (object.locationId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integer_adapter = this.integer_adapter;
        if (integer_adapter == null) {
          this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
        }
        // A boxed Integer goes through Gson's Integer adapter, so 42 is written as the number 42.
        integer_adapter.write(jsonWriter, object.locationId());
      }
      jsonWriter.name("workplaces");
      if (object.workspaces() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<Workspace>> list__workspace_adapter = this.list__workspace_adapter;
        if (list__workspace_adapter == null) {
          this.list__workspace_adapter = list__workspace_adapter = (TypeAdapter<List<Workspace>>) gson.getAdapter(TypeToken.getParameterized(List.class, Workspace.class));
        }
        list__workspace_adapter.write(jsonWriter, object.workspaces());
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
    public WorkspacesResponse read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Integer locationId = null;
      List<Workspace> workspaces = null;
      OldError error = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value is skipped before the switch, so {"location_id":null} leaves locationId
        // null instead of reaching the Integer adapter.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "location_id": {
            TypeAdapter<Integer> integer_adapter = this.integer_adapter;
            if (integer_adapter == null) {
              this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
            }
            // The Integer adapter accepts a number such as 7; a value like 1.5 does not fit, and
            // read fails with a JsonSyntaxException.
            locationId = integer_adapter.read(jsonReader);
            break;
          }
          case "workplaces": {
            TypeAdapter<List<Workspace>> list__workspace_adapter = this.list__workspace_adapter;
            if (list__workspace_adapter == null) {
              this.list__workspace_adapter = list__workspace_adapter = (TypeAdapter<List<Workspace>>) gson.getAdapter(TypeToken.getParameterized(List.class, Workspace.class));
            }
            workspaces = list__workspace_adapter.read(jsonReader);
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
          // Keys outside these three are skipped whole, including any nested arrays or objects.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Members whose keys were absent stay null; for example, {"workplaces":[]} yields a null
      // locationId, an empty list and a null error.
      return new AutoValue_WorkspacesResponse(locationId, workspaces, error);
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "WorkspacesResponse" + ")";
    }
  }
}
