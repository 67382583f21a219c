/*
 * Reads and writes a WorkspaceResponse as a JSON object with the keys "workplace" and "error",
 * passing each non-null member to the Gson adapter for its own type. The nested GsonTypeAdapter
 * fetches those member adapters from its Gson on first use and keeps them in volatile fields that
 * write and read share. Read then assembles the result through this class's constructor.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Workspace;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_WorkspaceResponse extends $AutoValue_WorkspaceResponse {
  AutoValue_WorkspaceResponse(
      Workspace workspace,
      OldError error) {
    super(workspace, error);
  }

  static final class GsonTypeAdapter extends TypeAdapter<WorkspaceResponse> {

    private final Gson gson;
    /**
     * Null until first needed. It is volatile so that a value stored by one thread is visible to
     * others; a race only means gson.getAdapter is called twice for the same type.
     */
    private volatile TypeAdapter<Workspace> workspace_adapter;
    private volatile TypeAdapter<OldError> oldError_adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, WorkspaceResponse object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // Each name is followed by either a value or nullValue; with a JsonWriter whose
      // serializeNulls is off, a name paired with null is dropped from the output.
      jsonWriter.name("workplace");
      if (object.workspace() == null) {
        jsonWriter.nullValue();
      } else {
        // Copying the volatile field into a local once keeps the null check and the later use on
        // the same reference.
        TypeAdapter<Workspace> workspace_adapter = this.workspace_adapter;
        if (workspace_adapter == null) {
          this.workspace_adapter = workspace_adapter = gson.getAdapter(Workspace.class);
        }
        workspace_adapter.write(jsonWriter, object.workspace());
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
    public WorkspaceResponse read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Workspace workspace = null;
      OldError error = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A key with a JSON null value is consumed and ignored, leaving that member null exactly
        // as if the key were absent.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        switch (_name) {
          case "workplace": {
            TypeAdapter<Workspace> workspace_adapter = this.workspace_adapter;
            if (workspace_adapter == null) {
              this.workspace_adapter = workspace_adapter = gson.getAdapter(Workspace.class);
            }
            workspace = workspace_adapter.read(jsonReader);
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
          // An unknown key has its whole value skipped, nested objects included, so extra fields
          // do not stop parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_WorkspaceResponse(workspace, error);
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "WorkspaceResponse" + ")";
    }
  }
}
