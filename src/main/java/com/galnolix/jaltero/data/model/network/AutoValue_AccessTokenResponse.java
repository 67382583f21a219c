/*
 * Supplies the concrete AccessTokenResponse and its Gson adapter. write emits an object with both
 * token keys, writing explicit nulls for absent tokens, and read rebuilds the value from such an
 * object while ignoring unknown keys. Both directions share one lazily fetched String adapter.
 */
package com.galnolix.jaltero.data.model.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_AccessTokenResponse extends $AutoValue_AccessTokenResponse {

  AutoValue_AccessTokenResponse(
      String accessToken,
      String refreshToken) {
    super(accessToken, refreshToken);
  }

  static final class GsonTypeAdapter extends TypeAdapter<AccessTokenResponse> {
    private final Gson gson;
    /**
     * Fetched from gson on first use and cached; volatile makes the reference visible across
     * threads, and if two threads race, each just stores an adapter for the same type, costing
     * only a repeated lookup.
     */
    private volatile TypeAdapter<String> string_adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "AccessTokenResponse" + ")";
    }

    @Override
    public void write(JsonWriter jsonWriter, AccessTokenResponse object) throws IOException {
      // A null response becomes a JSON null rather than an empty object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("access_token");
      if (object.accessToken() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.accessToken());
      }
      jsonWriter.name("refresh_token");
      if (object.refreshToken() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.refreshToken());
      }
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public AccessTokenResponse read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String accessToken = null;
      String refreshToken = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A key with a null value is consumed and skipped, so the field keeps its null default,
        // the same result as a missing key.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "access_token":
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            accessToken = string_adapter.read(jsonReader);
            continue;
          case "refresh_token":
            TypeAdapter<String> string_adapter1 = this.string_adapter;
            if (string_adapter1 == null) {
              this.string_adapter = string_adapter1 = gson.getAdapter(String.class);
            }
            refreshToken = string_adapter1.read(jsonReader);
            continue;
          // Unknown keys are skipped whole, including nested objects or arrays, so extra payload
          // fields do not break parsing.
          default:
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      // Either token may still be null here when its key was missing or null.
      return new AutoValue_AccessTokenResponse(accessToken, refreshToken);
    }
  }

}
