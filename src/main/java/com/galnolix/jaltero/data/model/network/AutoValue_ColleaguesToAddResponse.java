/*
 * Supplies the concrete ColleaguesToAddResponse and its Gson adapter. The colleagues list travels
 * under the JSON key "users" and the error under "error". write emits both keys with explicit
 * nulls for absent values, while read fills whichever of them appear with non-null values and
 * skips the rest. Each nested adapter is fetched from gson the first time it is needed and cached
 * for later calls.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.User;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

final class AutoValue_ColleaguesToAddResponse extends $AutoValue_ColleaguesToAddResponse {

  AutoValue_ColleaguesToAddResponse(
      List<User> colleagues,
      OldError error) {
    super(colleagues, error);
  }

  static final class GsonTypeAdapter extends TypeAdapter<ColleaguesToAddResponse> {
    private final Gson gson;
    /**
     * Built from a parameterized TypeToken so gson yields an adapter for List<User> rather than a
     * raw List; the unchecked cast is needed because getAdapter on such a token returns
     * TypeAdapter<?>.
     */
    private volatile TypeAdapter<List<User>> list__user_adapter;
    private volatile TypeAdapter<OldError> oldError_adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "ColleaguesToAddResponse" + ")";
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, ColleaguesToAddResponse object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // Written under "users", so the JSON name differs from the colleagues accessor; read must
      // match this same key.
      jsonWriter.name("users");
      if (object.colleagues() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<User>> list__user_adapter = this.list__user_adapter;
        if (list__user_adapter == null) {
          this.list__user_adapter = list__user_adapter = (TypeAdapter<List<User>>) gson.getAdapter(TypeToken.getParameterized(List.class, User.class));
        }
        list__user_adapter.write(jsonWriter, object.colleagues());
      }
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
    public ColleaguesToAddResponse read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      List<User> colleagues = null;
      OldError error = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Null values are consumed and ignored, leaving colleagues or error null exactly as when
        // the key is missing.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Keys may arrive in any order; a repeated key overwrites the earlier value, since each
        // case simply assigns.
        switch (_name) {
          case "error":
            TypeAdapter<OldError> oldError_adapter = this.oldError_adapter;
            if (oldError_adapter == null) {
              this.oldError_adapter = oldError_adapter = gson.getAdapter(OldError.class);
            }
            error = oldError_adapter.read(jsonReader);
            continue;
          case "users":
            TypeAdapter<List<User>> list__user_adapter = this.list__user_adapter;
            if (list__user_adapter == null) {
              this.list__user_adapter = list__user_adapter = (TypeAdapter<List<User>>) gson.getAdapter(TypeToken.getParameterized(List.class, User.class));
            }
            colleagues = list__user_adapter.read(jsonReader);
            continue;
          default:
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      // An empty users array yields an empty list, distinct from the null left by a missing or
      // null key.
      return new AutoValue_ColleaguesToAddResponse(colleagues, error);
    }
  }

}
