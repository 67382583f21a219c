/*
 * Holds a code string and a text string and maps them to a two-key JSON object,
 * {"code":...,"text":...}. The adapter fetches one String adapter per property from the Gson it is
 * built with and uses them in both directions. read tolerates any key order, missing keys and
 * extra keys.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * The final value class of OldError.Internal with its Gson adapter: each property under its
 * JSON name, unknown names skipped, JSON nulls read as null.
 */
final class AutoValue_OldError_Internal extends $AutoValue_OldError_Internal {

  AutoValue_OldError_Internal(String code, String text) {
    super(code, text);
  }

  static final class GsonTypeAdapter extends TypeAdapter<OldError.Internal> {
    private final TypeAdapter<String> codeAdapter;
    private final TypeAdapter<String> textAdapter;

    GsonTypeAdapter(Gson gson) {
      this.codeAdapter = gson.getAdapter(new TypeToken<String>() {});
      this.textAdapter = gson.getAdapter(new TypeToken<String>() {});
    }

    @Override
    public void write(JsonWriter out, OldError.Internal value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      // Writes code before text. A null property is passed to its String adapter like any other
      // value.
      out.beginObject();
      out.name("code");
      codeAdapter.write(out, value.code());
      out.name("text");
      textAdapter.write(out, value.text());
      out.endObject();
    }

    @Override
    public OldError.Internal read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      // Either string stays null if its key is missing or holds a JSON null. For example,
      // {"text":"x","extra":1} gives code null and text "x".
      String code = null;
      String text = null;
      in.beginObject();
      while (in.hasNext()) {
        String name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (name) {
          case "code":
            code = codeAdapter.read(in);
            break;
          case "text":
            text = textAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_OldError_Internal(code, text);
    }
  }
}
