/*
 * Concrete value class for Colleague, plus a Gson TypeAdapter that maps it to and from a JSON
 * object with keys id, sub, full_name, photo, location_id, location_name and workplace_code. The
 * adapter fetches Integer and String delegate adapters from Gson lazily on first use and caches
 * them in volatile fields shared by write and read. write emits the seven keys in a fixed order,
 * writing JSON null for null properties. read accepts keys in any order, leaves absent or null
 * keys as null and skips unknown keys.
 */
package com.galnolix.jaltero.data.model;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_Colleague extends $AutoValue_Colleague {

  /**
   * Every property may be null; read passes null for any key that is missing from the JSON or
   * given as null.
   */
  AutoValue_Colleague(
      @Nullable Integer objectId,
      @Nullable String userSub,
      @Nullable String fullName,
      @Nullable String photoUrl,
      @Nullable String locationId,
      @Nullable String locationName,
      @Nullable String workplaceCode) {
    super(objectId, userSub, fullName, photoUrl, locationId, locationName, workplaceCode);
  }

  /**
   * The Gson instance supplies per-type delegate adapters; beyond the two cached delegates, the
   * adapter keeps no state between calls.
   */
  static final class GsonTypeAdapter extends TypeAdapter<Colleague> {

    private final Gson gson;
    /**
     * The delegates are volatile so a reference set by one thread is seen fully by others. Two
     * threads racing on first use may each fetch from Gson, and the later store simply replaces
     * the earlier.
     */
    private volatile TypeAdapter<Integer> integerAdapter;
    private volatile TypeAdapter<String> stringAdapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, Colleague object) throws IOException {
      // A null Colleague becomes a JSON null rather than an empty object, matching how read turns
      // a JSON null back into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // The JSON key id differs from the Java property objectId; keys here and in read must stay
      // identical or a round trip loses the value.
      jsonWriter.name("id");
      // Null properties are written as explicit nulls; whether the name and null then appear in
      // the output depends on the JsonWriter's serializeNulls setting.
      if (object.objectId() == null) {
        jsonWriter.nullValue();
      } else {
        // The volatile field is copied into a local so it is read once. When the local is still
        // null, the adapter is fetched from Gson and stored in both the local and the field.
        TypeAdapter<Integer> integer_adapter = this.integerAdapter;
        if (integer_adapter == null) {
          this.integerAdapter = integer_adapter = gson.getAdapter(Integer.class);
        }
        integer_adapter.write(jsonWriter, object.objectId());
      }
      jsonWriter.name("sub");
      if (object.userSub() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.stringAdapter;
        if (string_adapter == null) {
          this.stringAdapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.userSub());
      }
      jsonWriter.name("full_name");
      if (object.fullName() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.stringAdapter;
        if (string_adapter == null) {
          this.stringAdapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.fullName());
      }
      jsonWriter.name("photo");
      if (object.photoUrl() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.stringAdapter;
        if (string_adapter == null) {
          this.stringAdapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.photoUrl());
      }
      jsonWriter.name("location_id");
      if (object.locationId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.stringAdapter;
        if (string_adapter == null) {
          this.stringAdapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.locationId());
      }
      jsonWriter.name("location_name");
      if (object.locationName() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.stringAdapter;
        if (string_adapter == null) {
          this.stringAdapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.locationName());
      }
      jsonWriter.name("workplace_code");
      if (object.workplaceCode() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.stringAdapter;
        if (string_adapter == null) {
          this.stringAdapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.workplaceCode());
      }
      jsonWriter.endObject();
    }

    @Override
    public Colleague read(JsonReader jsonReader) throws IOException {
      // A JSON null maps to a null Colleague; nextNull consumes the token so the reader moves past
      // it.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Locals start as null, so any key never seen leaves its property null in the result.
      Integer objectId = null;
      String userSub = null;
      String fullName = null;
      String photoUrl = null;
      String locationId = null;
      String locationName = null;
      String workplaceCode = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit null value is consumed and skipped, keeping any value read earlier. If a key
        // appears twice, the later non-null value overwrites the earlier one.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Each recognised case ends with continue, which goes straight to the next key of the
        // object.
        switch (_name) {
          case "id": {
            TypeAdapter<Integer> integer_adapter = this.integerAdapter;
            if (integer_adapter == null) {
              this.integerAdapter = integer_adapter = gson.getAdapter(Integer.class);
            }
            objectId = integer_adapter.read(jsonReader);
            continue;
          }
          case "sub": {
            TypeAdapter<String> string_adapter = this.stringAdapter;
            if (string_adapter == null) {
              this.stringAdapter = string_adapter = gson.getAdapter(String.class);
            }
            userSub = string_adapter.read(jsonReader);
            continue;
          }
          case "full_name": {
            TypeAdapter<String> string_adapter = this.stringAdapter;
            if (string_adapter == null) {
              this.stringAdapter = string_adapter = gson.getAdapter(String.class);
            }
            fullName = string_adapter.read(jsonReader);
            continue;
          }
          case "photo": {
            TypeAdapter<String> string_adapter = this.stringAdapter;
            if (string_adapter == null) {
              this.stringAdapter = string_adapter = gson.getAdapter(String.class);
            }
            photoUrl = string_adapter.read(jsonReader);
            continue;
          }
          case "location_id": {
            TypeAdapter<String> string_adapter = this.stringAdapter;
            if (string_adapter == null) {
              this.stringAdapter = string_adapter = gson.getAdapter(String.class);
            }
            locationId = string_adapter.read(jsonReader);
            continue;
          }
          case "location_name": {
            TypeAdapter<String> string_adapter = this.stringAdapter;
            if (string_adapter == null) {
              this.stringAdapter = string_adapter = gson.getAdapter(String.class);
            }
            locationName = string_adapter.read(jsonReader);
            continue;
          }
          case "workplace_code": {
            TypeAdapter<String> string_adapter = this.stringAdapter;
            if (string_adapter == null) {
              this.stringAdapter = string_adapter = gson.getAdapter(String.class);
            }
            workplaceCode = string_adapter.read(jsonReader);
            continue;
          }
          // Unknown keys are skipped whole, including nested objects or arrays, so extra fields do
          // not break parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // The hasNext loop has consumed every member by now, so endObject finds the closing brace.
      jsonReader.endObject();
      return new AutoValue_Colleague(
          objectId,
          userSub,
          fullName,
          photoUrl,
          locationId,
          locationName,
          workplaceCode);
    }

    @Override
    public String toString() {
      // The text names only the target type, for debugging output.
      return "TypeAdapter(" + "Colleague" + ")";
    }
  }

}
