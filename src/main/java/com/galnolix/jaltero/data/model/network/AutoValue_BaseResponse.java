/*
 * Supplies the concrete BaseResponse, which carries only an optional OldError, and a Gson adapter
 * for it. write always emits an "error" key, null when absent. read walks the object, keeps only a
 * non-null "error" value and skips every other key, so a payload with no error key yields a
 * response whose error is null.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_BaseResponse extends $AutoValue_BaseResponse {

  AutoValue_BaseResponse(
      OldError error) {
    super(error);
  }

  static final class GsonTypeAdapter extends TypeAdapter<BaseResponse> {
    private final Gson gson;
    /**
     * Looked up lazily from gson on first read or write and cached in a volatile field; a race
     * between threads only repeats the lookup.
     */
    private volatile TypeAdapter<OldError> oldError_adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "BaseResponse" + ")";
    }

    @Override
    public void write(JsonWriter jsonWriter, BaseResponse object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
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
    public BaseResponse read(JsonReader jsonReader) throws IOException {
      // A JSON null for the whole response returns null, not an empty BaseResponse.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      OldError error = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "error":
            TypeAdapter<OldError> oldError_adapter = this.oldError_adapter;
            if (oldError_adapter == null) {
              this.oldError_adapter = oldError_adapter = gson.getAdapter(OldError.class);
            }
            error = oldError_adapter.read(jsonReader);
            continue;
          default:
            // Skipping lets this adapter read any payload that carries an error field among
            // others, such as {"error": {...}, "items": []}.
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      return new AutoValue_BaseResponse(error);
    }
  }

}
