/*
 * Converts UserResponse values to and from a JSON object with the keys "user", "settings" and
 * "error", each handled by the Gson adapter for User, Settings or OldError. Read walks the
 * object's keys and dispatches each by name to an adapter that is taken from the supplied Gson on
 * first use and cached in a volatile field. The result is built from whatever values were found.
 * Write emits all three keys in that order, writing JSON null for a null field. Read and write
 * share the cached adapters.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Settings;
import com.galnolix.jaltero.data.model.User;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_UserResponse extends $AutoValue_UserResponse {

  AutoValue_UserResponse(
      User user,
      Settings settings,
      OldError error) {
    super(user, settings, error);
  }

  static final class GsonTypeAdapter extends TypeAdapter<UserResponse> {

    private final Gson gson;
    /**
     * Each adapter field starts null and is filled by whichever of read or write first needs it;
     * volatile publication means a race only fetches the same adapter twice.
     */
    private volatile TypeAdapter<User> userAdapter;
    private volatile TypeAdapter<Settings> settingsAdapter;
    private volatile TypeAdapter<OldError> oldErrorAdapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public String toString() {
      return new StringBuilder()
          .append("TypeAdapter(")
          .append("UserResponse")
          .append(")")
          .toString();
    }

    @Override
    public UserResponse read(JsonReader in) throws IOException {
      // A JSON null in place of the object returns null instead of a response with all three
      // fields null.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      User user = null;
      Settings settings = null;
      OldError error = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // Null values are consumed and skipped, so the field keeps its null default;
        // {"user":{...},"settings":null} gives a user and a null settings.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "user": {
            TypeAdapter<User> userAdapter = this.userAdapter;
            if (userAdapter == null) {
              this.userAdapter = userAdapter = gson.getAdapter(User.class);
            }
            // The whole nested object is read by the User adapter, and the stream resumes at the
            // next key of this object.
            user = userAdapter.read(in);
            break;
          }
          case "settings": {
            TypeAdapter<Settings> settingsAdapter = this.settingsAdapter;
            if (settingsAdapter == null) {
              this.settingsAdapter = settingsAdapter = gson.getAdapter(Settings.class);
            }
            settings = settingsAdapter.read(in);
            break;
          }
          case "error": {
            TypeAdapter<OldError> oldErrorAdapter = this.oldErrorAdapter;
            if (oldErrorAdapter == null) {
              this.oldErrorAdapter = oldErrorAdapter = (TypeAdapter) gson.getAdapter(OldError.class);
            }
            error = oldErrorAdapter.read(in);
            break;
          }
          default:
            // Unknown keys are skipped with their whole value, so extra server fields are ignored.
            in.skipValue();
        }
      }
      in.endObject();
      // A key that appears twice leaves only its last value here, since each match overwrites the
      // local.
      return new AutoValue_UserResponse(
          user,
          settings,
          error);
    }

    @Override
    public void write(JsonWriter out, UserResponse toSerialize) throws IOException {
      if (toSerialize == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      // Every key is written even when null, so a write/read round trip gives back the same three
      // fields.
      out.name("user");
      if (toSerialize.user() == null) {
        out.nullValue();
      } else {
        TypeAdapter<User> userAdapter = this.userAdapter;
        if (userAdapter == null) {
          this.userAdapter = userAdapter = gson.getAdapter(User.class);
        }
        userAdapter.write(out, toSerialize.user());
      }
      out.name("settings");
      if (toSerialize.settings() == null) {
        out.nullValue();
      } else {
        TypeAdapter<Settings> settingsAdapter = this.settingsAdapter;
        if (settingsAdapter == null) {
          this.settingsAdapter = settingsAdapter = gson.getAdapter(Settings.class);
        }
        settingsAdapter.write(out, toSerialize.settings());
      }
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
