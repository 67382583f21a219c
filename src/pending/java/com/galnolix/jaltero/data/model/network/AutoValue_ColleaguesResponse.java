/*
 * Converts a ColleaguesResponse to and from a JSON object holding a colleagues array and an error
 * object. write always emits both keys, with JSON null for a missing value. read takes keys in any
 * order, treats an explicit null as absent, skips unknown keys and builds the response from what
 * it found. The list and OldError adapters are fetched from the constructor's Gson on first use
 * and cached for later calls in either direction.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.Colleague;
import com.galnolix.jaltero.data.model.OldError;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

final class AutoValue_ColleaguesResponse extends $AutoValue_ColleaguesResponse {
  AutoValue_ColleaguesResponse(List<Colleague> colleagues, OldError error) {
    super(colleagues, error);
  }

  static final class GsonTypeAdapter extends TypeAdapter<ColleaguesResponse> {
    /**
     * Cached adapter for the whole List<Colleague>; volatile, so a race between threads only
     * repeats the lookup.
     */
    private volatile TypeAdapter<List<Colleague>> list__colleague_adapter;
    private volatile TypeAdapter<OldError> oldError_adapter;
    private final Gson gson;
    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, ColleaguesResponse object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("colleagues");
      if (object.colleagues() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<Colleague>> list__colleague_adapter = this.list__colleague_adapter;
        if (list__colleague_adapter == null) {
          // getParameterized builds the List<Colleague> type at runtime because generic arguments
          // are erased. getAdapter returns a wildcard type, hence the unchecked cast.
          list__colleague_adapter = (TypeAdapter<List<Colleague>>) gson.getAdapter(com.google.gson.reflect.TypeToken.getParameterized(List.class, Colleague.class));
          this.list__colleague_adapter = list__colleague_adapter;
        }
        list__colleague_adapter.write(jsonWriter, object.colleagues());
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
    public ColleaguesResponse read(JsonReader jsonReader) throws IOException {
      // A top-level null gives a null response.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      List<Colleague> colleagues = null;
      OldError error = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit null leaves the local at null, as if the key were absent; e.g.
        // {"colleagues": null} yields a response whose colleagues are null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "colleagues": {
            TypeAdapter<List<Colleague>> list__colleague_adapter = this.list__colleague_adapter;
            if (list__colleague_adapter == null) {
              list__colleague_adapter = (TypeAdapter<List<Colleague>>) gson.getAdapter(com.google.gson.reflect.TypeToken.getParameterized(List.class, Colleague.class));
              this.list__colleague_adapter = list__colleague_adapter;
            }
            colleagues = list__colleague_adapter.read(jsonReader);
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
            // Consumes the whole value of an unknown key, arrays and objects included, so the next
            // name can be read.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Both fields may be null, e.g. for input {}.
      return new AutoValue_ColleaguesResponse(colleagues, error);
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "ColleaguesResponse" + ")";
    }
  }

}
