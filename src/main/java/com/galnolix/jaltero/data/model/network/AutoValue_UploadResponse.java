/*
 * Converts UploadResponse values to and from a JSON object whose only key is "error", an OldError.
 * Read skips every other key and fills the field through an OldError adapter that is fetched from
 * the supplied Gson and cached on first use. Write always emits the "error" key, with JSON null
 * when there is no error.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_UploadResponse extends $AutoValue_UploadResponse {

  AutoValue_UploadResponse(
      OldError error) {
    super(error);
  }

  static final class GsonTypeAdapter extends TypeAdapter<UploadResponse> {

    private final Gson gson;
    /**
     * Set on first use by read or write; volatile so a thread that sees it set sees a built
     * adapter, and a race only repeats the lookup.
     */
    private volatile TypeAdapter<OldError> oldErrorAdapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public String toString() {
      return new StringBuilder()
          .append("TypeAdapter(")
          .append("UploadResponse")
          .append(")")
          .toString();
    }

    @Override
    public UploadResponse read(JsonReader in) throws IOException {
      // A bare JSON null returns null rather than an UploadResponse with a null error.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      OldError error = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // A null value is consumed and skipped; {} and {"error":null} both give error() == null.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "error": {
            TypeAdapter<OldError> oldErrorAdapter = this.oldErrorAdapter;
            if (oldErrorAdapter == null) {
              this.oldErrorAdapter = oldErrorAdapter = (TypeAdapter) gson.getAdapter(OldError.class);
            }
            error = oldErrorAdapter.read(in);
            break;
          }
          default:
            // Any other key is skipped along with its whole value, so {"ok":true} parses to a null
            // error.
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_UploadResponse(
          error);
    }

    @Override
    public void write(JsonWriter out, UploadResponse toSerialize) throws IOException {
      if (toSerialize == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("error");
      if (toSerialize.error() == null) {
        out.nullValue();
      } else {
        TypeAdapter<OldError> oldErrorAdapter = this.oldErrorAdapter;
        if (oldErrorAdapter == null) {
          this.oldErrorAdapter = oldErrorAdapter = (TypeAdapter) gson.getAdapter(OldError.class);
        }
        oldErrorAdapter.write(out, toSerialize.error());
      }
      out.endObject();
    }
  }

}
