/*
 * Converts ReservationSelf values to and from JSON objects with four integer members, keyed
 * checkin, update, delete and update_interval, through a nested Gson TypeAdapter. The four
 * properties are primitive ints, so write has no null branch for each field and always emits all
 * four numbers. read still skips members whose value is JSON null. A single lazily fetched Integer
 * adapter serves every field in both directions.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_ReservationSelf extends $$AutoValue_ReservationSelf {

  /**
   * Forwards the four ints unchanged and in order to the superclass.
   */
  $AutoValue_ReservationSelf(
      int isCheckInAvailable,
      int reservationEditable,
      int reservationDeletable,
      int reservationTimeEditable) {
    super(isCheckInAvailable, reservationEditable, reservationDeletable, reservationTimeEditable);
  }

  static final class GsonTypeAdapter extends TypeAdapter<ReservationSelf> {

    private final Gson gson;
    /**
     * This one cache serves all four fields. It starts null and is filled on first use by either
     * write or read, and volatile publishes it to other threads.
     */
    private volatile TypeAdapter<Integer> integerAdapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    /**
     * A null object becomes JSON null. Otherwise each int is boxed to Integer and written, so a
     * value of 0 appears as 0 and is never omitted.
     */
    @Override
    public void write(JsonWriter jsonWriter, ReservationSelf object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("checkin");
      // Each of the four locals rereads the same cached field, so after the first lookup the
      // others find it set and make no further Gson call.
      TypeAdapter<Integer> integerAdapter = this.integerAdapter;
      if (integerAdapter == null) {
        this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
      }
      integerAdapter.write(jsonWriter, object.isCheckInAvailable());
      // update carries reservationEditable, and delete below carries reservationDeletable.
      jsonWriter.name("update");
      TypeAdapter<Integer> integerAdapter1 = this.integerAdapter;
      if (integerAdapter1 == null) {
        this.integerAdapter = integerAdapter1 = gson.getAdapter(Integer.class);
      }
      integerAdapter1.write(jsonWriter, object.reservationEditable());
      jsonWriter.name("delete");
      TypeAdapter<Integer> integerAdapter2 = this.integerAdapter;
      if (integerAdapter2 == null) {
        this.integerAdapter = integerAdapter2 = gson.getAdapter(Integer.class);
      }
      integerAdapter2.write(jsonWriter, object.reservationDeletable());
      // update_interval carries reservationTimeEditable; read maps the same key back.
      jsonWriter.name("update_interval");
      TypeAdapter<Integer> integerAdapter3 = this.integerAdapter;
      if (integerAdapter3 == null) {
        this.integerAdapter = integerAdapter3 = gson.getAdapter(Integer.class);
      }
      integerAdapter3.write(jsonWriter, object.reservationTimeEditable());
      jsonWriter.endObject();
    }

    /**
     * A top-level JSON null returns null. For an object, members are matched by name in any order.
     */
    @Override
    public ReservationSelf read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      ReservationSelf.Builder builder = ReservationSelf.builder();
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null for any key is skipped, so that property is never set from the member. For
        // example, {"checkin":1,"delete":null} only sets isCheckInAvailable, and build decides how
        // unset properties are handled.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "checkin": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
            }
            // The Integer read here goes straight to the builder. A value that is not a number
            // makes Gson's Integer adapter throw, which aborts the whole read.
            builder.isCheckInAvailable(integerAdapter.read(jsonReader));
            break;
          }
          case "update": {
            TypeAdapter<Integer> integerAdapter1 = this.integerAdapter;
            if (integerAdapter1 == null) {
              this.integerAdapter = integerAdapter1 = gson.getAdapter(Integer.class);
            }
            builder.reservationEditable(integerAdapter1.read(jsonReader));
            break;
          }
          case "delete": {
            TypeAdapter<Integer> integerAdapter2 = this.integerAdapter;
            if (integerAdapter2 == null) {
              this.integerAdapter = integerAdapter2 = gson.getAdapter(Integer.class);
            }
            builder.reservationDeletable(integerAdapter2.read(jsonReader));
            break;
          }
          case "update_interval": {
            TypeAdapter<Integer> integerAdapter3 = this.integerAdapter;
            if (integerAdapter3 == null) {
              this.integerAdapter = integerAdapter3 = gson.getAdapter(Integer.class);
            }
            builder.reservationTimeEditable(integerAdapter3.read(jsonReader));
            break;
          }
          // Unknown keys have their entire value skipped, so extra members do not break parsing.
          default:
            jsonReader.skipValue();
        }
      }
      // Consumes the closing brace before the builder assembles the value.
      jsonReader.endObject();
      return builder.build();
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "ReservationSelf" + ")";
    }
  }
}
