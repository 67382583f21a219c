/*
 * Converts RequestLoginResponse values to and from a JSON object with the single key
 * "login_code2". Read fills the one field through a String adapter that is taken from the supplied
 * Gson and cached on first use. Write emits the same key, so output from write parses back to an
 * equal value.
 */
package com.galnolix.jaltero.data.model.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Concrete value type for RequestLoginResponse; the JSON key "login_code2" maps to the accessor
 * loginCode2().
 */
final class AutoValue_RequestLoginResponse extends $AutoValue_RequestLoginResponse {

  AutoValue_RequestLoginResponse(
      String loginCode2) {
    super(loginCode2);
  }

  static final class GsonTypeAdapter extends TypeAdapter<RequestLoginResponse> {

    private final Gson gson;
    /**
     * Filled lazily by whichever of read or write first needs it; volatile so other threads see
     * the built adapter, and a race only repeats the lookup.
     */
    private volatile TypeAdapter<String> stringAdapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public String toString() {
      return new StringBuilder()
          .append("TypeAdapter(")
          .append("RequestLoginResponse")
          .append(")")
          .toString();
    }

    @Override
    public RequestLoginResponse read(JsonReader in) throws IOException {
      // A JSON null in place of the object returns null instead of a response whose loginCode2()
      // is null.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String loginCode2 = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // A null value is consumed and skipped, so {"login_code2":null} and {} both give
        // loginCode2() == null.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "login_code2": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            loginCode2 = stringAdapter.read(in);
            break;
          }
          default:
            // Any other key is skipped with its whole value; for {"x":[1,2],"login_code2":"ab"}
            // only "ab" is kept.
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_RequestLoginResponse(
          loginCode2);
    }

    @Override
    public void write(JsonWriter out, RequestLoginResponse toSerialize) throws IOException {
      if (toSerialize == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      // The key is always written, with a JSON null when loginCode2() is null, so read and write use the
      // same name.
      out.name("login_code2");
      if (toSerialize.loginCode2() == null) {
        out.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(out, toSerialize.loginCode2());
      }
      out.endObject();
    }
  }

}
