/*
 * A TimeSlot value holds five fields: a date, a from time, a till time, a reservation id and a
 * past flag. The constructor passes them unchanged to its superclass. The nested Gson TypeAdapter
 * turns a TimeSlot into a JSON object and back. write always emits all five keys in a fixed order
 * and puts a JSON null for any null field. read accepts the keys in any order, feeds each value to
 * a TimeSlot builder and builds the result once the object ends. String and Integer values go
 * through adapters that are fetched from the shared Gson instance the first time they are needed.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_TimeSlot extends $$AutoValue_TimeSlot {

  /**
   * All five values may be null and are passed to the superclass unchanged.
   */
  $AutoValue_TimeSlot(
      final String date,
      final String from,
      final String till,
      final Integer reservationId,
      final Integer isPast) {
    super(date, from, till, reservationId, isPast);
  }

  /**
   * Maps date, from and till to JSON strings and reservationId and isPast to JSON numbers, under
   * the keys date, from, till, reservation_id and past.
   */
  static final class GsonTypeAdapter extends TypeAdapter<TimeSlot> {

    /**
     * These start out null and are filled on first use, so building the adapter never calls into
     * Gson. They are volatile so that an adapter stored by one thread is seen by others.
     */
    private volatile TypeAdapter<String> stringAdapter;
    private volatile TypeAdapter<Integer> integerAdapter;
    private final Gson gson;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, TimeSlot object) throws IOException {
      // A null TimeSlot becomes a bare JSON null instead of an object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("date");
      if (object.date() == null) {
        jsonWriter.nullValue();
      } else {
        // The volatile field is read once into a local. If it is still null, the adapter is
        // fetched and stored in both. Two threads may fetch at the same time, and whichever stores
        // last wins, which does not change the output.
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.date());
      }
      jsonWriter.name("from");
      if (object.from() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.from());
      }
      jsonWriter.name("till");
      if (object.till() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.till());
      }
      // The JSON key differs from the accessor name here and for past. read uses the same keys, so
      // a written object reads back.
      jsonWriter.name("reservation_id");
      if (object.reservationId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.reservationId());
      }
      // isPast is written as an Integer under the key past, not as a JSON boolean.
      jsonWriter.name("past");
      if (object.isPast() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.isPast());
      }
      jsonWriter.endObject();
    }

    @Override
    public TimeSlot read(JsonReader jsonReader) throws IOException {
      // A JSON null at this position is consumed and yields a null TimeSlot, matching what write
      // emits for null.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      TimeSlot.Builder builder = TimeSlot.builder();
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A key whose value is null is consumed and skipped, so the builder setter is never called
        // with null. That field keeps whatever the builder holds when its setter is not called.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // If a key appears twice, its setter is called a second time with the later value.
        switch (_name) {
          case "date": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            builder.date(stringAdapter.read(jsonReader));
            break;
          }
          case "from": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            builder.from(stringAdapter.read(jsonReader));
            break;
          }
          case "till": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            builder.till(stringAdapter.read(jsonReader));
            break;
          }
          case "reservation_id": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
            }
            builder.reservationId(integerAdapter.read(jsonReader));
            break;
          }
          case "past": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
            }
            builder.isPast(integerAdapter.read(jsonReader));
            break;
          }
          // Keys not listed here are skipped along with their whole value, nested objects
          // included, so extra server fields do not stop parsing.
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      // endObject is needed to consume the closing brace before the reader returns to any outer
      // structure.
      jsonReader.endObject();
      return builder.build();
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "TimeSlot" + ")";
    }
  }
}
