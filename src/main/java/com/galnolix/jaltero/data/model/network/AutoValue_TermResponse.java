/*
 * Converts a TermResponse to and from a JSON object with a term field and an error field, using
 * Gson's streaming reader and writer. write always emits both names, putting JSON null where a
 * value is missing. read accepts the names in any order, treats an explicit null like an absent
 * key, skips names it doesn't know and builds the response from whatever it found. The nested Term
 * and OldError adapters are fetched from the Gson passed to the constructor the first time they
 * are needed, then cached in volatile fields that both directions share.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Term;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_TermResponse extends $AutoValue_TermResponse {
  AutoValue_TermResponse(Term term, OldError error) {
    super(term, error);
  }

  static final class GsonTypeAdapter extends TypeAdapter<TermResponse> {
    /**
     * Null until first needed; volatile so another thread sees a fully set reference, and a race
     * between threads only repeats the lookup.
     */
    private volatile TypeAdapter<Term> term_adapter;
    private volatile TypeAdapter<OldError> oldError_adapter;
    private final Gson gson;
    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }
    @Override
    public void write(JsonWriter jsonWriter, TermResponse object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("term");
      if (object.term() == null) {
        jsonWriter.nullValue();
      } else {
        // Copied into a local so the null check and the call use the same reference.
        TypeAdapter<Term> term_adapter = this.term_adapter;
        if (term_adapter == null) {
          term_adapter = gson.getAdapter(Term.class);
          this.term_adapter = term_adapter;
        }
        term_adapter.write(jsonWriter, object.term());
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
    public TermResponse read(JsonReader jsonReader) throws IOException {
      // A top-level null gives a null response, not one with two null fields.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Term term = null;
      OldError error = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Leaves the local at null, exactly as if the key were absent.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "term": {
            TypeAdapter<Term> term_adapter = this.term_adapter;
            if (term_adapter == null) {
              term_adapter = gson.getAdapter(Term.class);
              this.term_adapter = term_adapter;
            }
            term = term_adapter.read(jsonReader);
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
            // Consumes the whole value of an unknown key, nested objects included, so the loop can
            // read the next name.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Both fields may still be null here, e.g. for input {}.
      return new AutoValue_TermResponse(term, error);
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "TermResponse" + ")";
    }
  }

}
