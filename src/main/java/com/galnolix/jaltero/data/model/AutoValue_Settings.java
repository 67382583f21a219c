/*
 * Holds one string, latestAppVersion, and maps it to and from a JSON object keyed
 * "latest_app_version". The adapter takes a String adapter from its Gson once and uses it in both
 * directions, and read skips any other keys.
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
 * The final value class of Settings with its Gson adapter: each property under its
 * JSON name, unknown names skipped, JSON nulls read as null.
 */
final class AutoValue_Settings extends $AutoValue_Settings {

  AutoValue_Settings(String latestAppVersion) {
    super(latestAppVersion);
  }

  static final class GsonTypeAdapter extends TypeAdapter<Settings> {
    private final TypeAdapter<String> latestAppVersionAdapter;

    GsonTypeAdapter(Gson gson) {
      this.latestAppVersionAdapter = gson.getAdapter(new TypeToken<String>() {});
    }

    @Override
    public void write(JsonWriter out, Settings value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      // The JSON key is snake case while the property is camel case. read matches the same
      // literal, so the two must change together.
      out.name("latest_app_version");
      latestAppVersionAdapter.write(out, value.latestAppVersion());
      out.endObject();
    }

    @Override
    public Settings read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      // Stays null when the key is missing or null. For example,
      // {"latest_app_version":null,"other":1} produces a Settings whose latestAppVersion() is
      // null.
      String latestAppVersion = null;
      in.beginObject();
      while (in.hasNext()) {
        String name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (name) {
          case "latest_app_version":
            latestAppVersion = latestAppVersionAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_Settings(latestAppVersion);
    }
  }
}
