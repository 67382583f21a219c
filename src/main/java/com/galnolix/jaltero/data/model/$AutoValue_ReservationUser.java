/*
 * Converts ReservationUser values to and from JSON objects keyed id, sub, full_name and image_uri
 * through a nested Gson TypeAdapter. write always emits those four keys in that order and writes
 * JSON null for null properties. read fills a ReservationUser.Builder from whichever known keys
 * hold non-null values. The Integer and String delegate adapters are looked up from the Gson
 * instance on first use and cached in fields that both directions share.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_ReservationUser extends $$AutoValue_ReservationUser {

  /**
   * Forwards the four values unchanged and in order to the superclass.
   */
  $AutoValue_ReservationUser(
      Integer id,
      String sub,
      String fullName,
      String imageUri) {
    super(id, sub, fullName, imageUri);
  }

  static final class GsonTypeAdapter extends TypeAdapter<ReservationUser> {

    private final Gson gson;
    /**
     * Both caches start null and are filled by whichever method needs them first. The String
     * adapter is shared by sub, full_name and image_uri.
     */
    private volatile TypeAdapter<Integer> integerAdapter;
    private volatile TypeAdapter<String> stringAdapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    /**
     * A null ReservationUser is written as a bare JSON null. Otherwise every key is named, with
     * JSON null for a null property.
     */
    @Override
    public void write(JsonWriter jsonWriter, ReservationUser object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("id");
      if (object.id() == null) {
        jsonWriter.nullValue();
      } else {
        // Copies the cached adapter into a local so the null check and the write use one
        // reference, with one volatile read once it is filled.
        TypeAdapter<Integer> integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.id());
      }
      jsonWriter.name("sub");
      if (object.sub() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.sub());
      }
      jsonWriter.name("full_name");
      if (object.fullName() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.fullName());
      }
      // image_uri is the JSON key for imageUri, and read maps it back to the same setter.
      jsonWriter.name("image_uri");
      if (object.imageUri() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.imageUri());
      }
      jsonWriter.endObject();
    }

    /**
     * A top-level JSON null returns null instead of a ReservationUser. An object is read member by
     * member in any order.
     */
    @Override
    public ReservationUser read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      ReservationUser.Builder builder = ReservationUser.builder();
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Members with a JSON null value are consumed and skipped, so a builder property is only
        // set from a non-null value. For example, {"id":3,"sub":null} sets only id.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // The case labels must match the names used in write, or values written here would be
        // dropped on the way back in.
        switch (_name) {
          case "id": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
            }
            builder.id(integerAdapter.read(jsonReader));
            break;
          }
          case "sub": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            builder.sub(stringAdapter.read(jsonReader));
            break;
          }
          case "full_name": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            builder.fullName(stringAdapter.read(jsonReader));
            break;
          }
          case "image_uri": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            builder.imageUri(stringAdapter.read(jsonReader));
            break;
          }
          // Skips the full value of any unrecognised key, nested structures included.
          default:
            jsonReader.skipValue();
        }
      }
      // The closing brace is consumed before build runs, and build decides what happens to
      // properties that were never set.
      jsonReader.endObject();
      return builder.build();
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "ReservationUser" + ")";
    }
  }
}
