/*
 * Wraps a single OldError.Internal value and maps it to a JSON object whose one known key is
 * "error". The adapter hands the nested object to whatever adapter the given Gson supplies for
 * OldError.Internal, both when writing and when reading.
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
 * The final value class of OldError with its Gson adapter: each property under its
 * JSON name, unknown names skipped, JSON nulls read as null.
 */
final class AutoValue_OldError extends $AutoValue_OldError {

  AutoValue_OldError(OldError.Internal internal) {
    super(internal);
  }

  static final class GsonTypeAdapter extends TypeAdapter<OldError> {
    private final TypeAdapter<OldError.Internal> internalAdapter;

    GsonTypeAdapter(Gson gson) {
      this.internalAdapter = gson.getAdapter(new TypeToken<OldError.Internal>() {});
    }

    @Override
    public void write(JsonWriter out, OldError value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("error");
      internalAdapter.write(out, value.internal());
      out.endObject();
    }

    @Override
    public OldError read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      // Stays null when "error" is absent or null, so input such as {} or {"error":null} yields an
      // OldError whose internal() is null. Other keys are skipped.
      OldError.Internal internal = null;
      in.beginObject();
      while (in.hasNext()) {
        String name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (name) {
          case "error":
            internal = internalAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_OldError(internal);
    }
  }
}
