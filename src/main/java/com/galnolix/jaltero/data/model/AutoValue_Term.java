/*
 * Holds a term's id, company id, code and text and maps them to JSON with snake-case keys. The
 * adapter keeps one delegate per property, taken once from its Gson. write and read use the same
 * four literal keys, so JSON names and property names are linked only through these strings.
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
 * The final value class of Term with its Gson adapter: each property under its
 * JSON name, unknown names skipped, JSON nulls read as null.
 */
final class AutoValue_Term extends $AutoValue_Term {

  AutoValue_Term(Integer objectId, Integer companyId, String termCode, String termText) {
    super(objectId, companyId, termCode, termText);
  }

  static final class GsonTypeAdapter extends TypeAdapter<Term> {
    private final TypeAdapter<Integer> objectIdAdapter;
    private final TypeAdapter<Integer> companyIdAdapter;
    private final TypeAdapter<String> termCodeAdapter;
    private final TypeAdapter<String> termTextAdapter;

    GsonTypeAdapter(Gson gson) {
      this.objectIdAdapter = gson.getAdapter(new TypeToken<Integer>() {});
      this.companyIdAdapter = gson.getAdapter(new TypeToken<Integer>() {});
      this.termCodeAdapter = gson.getAdapter(new TypeToken<String>() {});
      this.termTextAdapter = gson.getAdapter(new TypeToken<String>() {});
    }

    @Override
    public void write(JsonWriter out, Term value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      // objectId is stored under the key "id", not "objectId".
      out.name("id");
      objectIdAdapter.write(out, value.objectId());
      out.name("company_id");
      companyIdAdapter.write(out, value.companyId());
      out.name("term_code");
      termCodeAdapter.write(out, value.termCode());
      out.name("term_text");
      termTextAdapter.write(out, value.termText());
      out.endObject();
    }

    @Override
    public Term read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      // All four properties are boxed or references, so each stays null when its key is missing or
      // null. For example, {"id":7,"term_text":"x"} gives objectId 7, companyId null, termCode
      // null and termText "x".
      Integer objectId = null;
      Integer companyId = null;
      String termCode = null;
      String termText = null;
      in.beginObject();
      while (in.hasNext()) {
        String name = in.nextName();
        // An explicit null is consumed before the switch, so no delegate ever sees a null token.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (name) {
          case "id":
            objectId = objectIdAdapter.read(in);
            break;
          case "company_id":
            companyId = companyIdAdapter.read(in);
            break;
          case "term_code":
            termCode = termCodeAdapter.read(in);
            break;
          case "term_text":
            termText = termTextAdapter.read(in);
            break;
          // Keys are matched exactly, so a camel-case key such as "companyId" is skipped here
          // rather than read.
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_Term(objectId, companyId, termCode, termText);
    }
  }
}
