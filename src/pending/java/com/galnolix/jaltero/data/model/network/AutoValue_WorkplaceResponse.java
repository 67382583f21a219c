/*
 * Converts a WorkplaceResponse to and from a JSON object holding one workplace and an error. write
 * always emits both keys, using JSON null for a missing value. read accepts keys in any order,
 * treats explicit nulls as absent and skips keys it doesn't know; fields that were not supplied
 * stay null in the returned response. The Workplace and OldError adapters come from the Gson given
 * to the constructor and are cached on first use for both directions.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Workplace;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_WorkplaceResponse extends $AutoValue_WorkplaceResponse {
  AutoValue_WorkplaceResponse(Workplace workplace, OldError error) {
    super(workplace, error);
  }

  static final class GsonTypeAdapter extends TypeAdapter<WorkplaceResponse> {
    /**
     * Null until first needed; volatile so threads see a fully set reference, and concurrent first
     * calls only repeat the lookup.
     */
    private volatile TypeAdapter<Workplace> workplace_adapter;
    private volatile TypeAdapter<OldError> oldError_adapter;
    private final Gson gson;
    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }
    @Override
    public void write(JsonWriter jsonWriter, WorkplaceResponse object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("workplace");
      if (object.workplace() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Workplace> workplace_adapter = this.workplace_adapter;
        if (workplace_adapter == null) {
          // Whatever adapter this Gson instance provides for Workplace handles the nested object.
          workplace_adapter = gson.getAdapter(Workplace.class);
          this.workplace_adapter = workplace_adapter;
        }
        workplace_adapter.write(jsonWriter, object.workplace());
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
    public WorkplaceResponse read(JsonReader jsonReader) throws IOException {
      // A top-level null returns null instead of an empty response.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Workplace workplace = null;
      OldError error = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Explicit nulls are skipped before the switch, so no nested adapter ever sees a null
        // token.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "workplace": {
            TypeAdapter<Workplace> workplace_adapter = this.workplace_adapter;
            if (workplace_adapter == null) {
              workplace_adapter = gson.getAdapter(Workplace.class);
              this.workplace_adapter = workplace_adapter;
            }
            workplace = workplace_adapter.read(jsonReader);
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
            // Unknown keys are read past in full so parsing continues with the next name.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // E.g. an object holding only an error key gives a response whose workplace is null.
      return new AutoValue_WorkplaceResponse(workplace, error);
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "WorkplaceResponse" + ")";
    }
  }

}
