/*
 * Converts ReservationsResponse values to and from a JSON object with the keys "reservations", a
 * list of Reservation, "color_code", a string, and "error", an OldError. Read loops over the
 * object's keys, dispatches each by name to an adapter fetched from the supplied Gson and cached
 * in a volatile field, and builds the value once the object ends. Write emits all three keys in
 * that order, with JSON null for any null field. Read and write share the three cached adapters,
 * so whichever runs first fills them.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Reservation;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

final class AutoValue_ReservationsResponse extends $AutoValue_ReservationsResponse {

  AutoValue_ReservationsResponse(
      ArrayList<Reservation> reservations,
      String colorCode,
      OldError error) {
    super(reservations, colorCode, error);
  }

  static final class GsonTypeAdapter extends TypeAdapter<ReservationsResponse> {

    private final Gson gson;
    /**
     * Each adapter field starts null and is set on first use by read or write; volatile
     * publication means a race only fetches the same adapter twice.
     */
    private volatile TypeAdapter<ArrayList<Reservation>> reservationsAdapter;
    private volatile TypeAdapter<String> stringAdapter;
    private volatile TypeAdapter<OldError> oldErrorAdapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public String toString() {
      return new StringBuilder()
          .append("TypeAdapter(")
          .append("ReservationsResponse")
          .append(")")
          .toString();
    }

    @Override
    public ReservationsResponse read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      // Every field starts null and stays null if its key is missing, null-valued or never
      // matched.
      in.beginObject();
      ArrayList<Reservation> reservations = null;
      String colorCode = null;
      OldError error = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // Null values are consumed here so no adapter ever sees a null token; {"color_code":null}
        // leaves colorCode null.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "reservations": {
            TypeAdapter<ArrayList<Reservation>> reservationsAdapter = this.reservationsAdapter;
            if (reservationsAdapter == null) {
              // getParameterized builds the ArrayList<Reservation> type so each element goes
              // through Gson's Reservation adapter; the raw cast is needed because that overload
              // returns TypeAdapter<?>.
              this.reservationsAdapter = reservationsAdapter = (TypeAdapter) gson.getAdapter(TypeToken.getParameterized(ArrayList.class, Reservation.class));
            }
            reservations = reservationsAdapter.read(in);
            break;
          }
          // The JSON key is snake case while the constructor argument is colorCode; both read and
          // write must use this same spelling.
          case "color_code": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            colorCode = stringAdapter.read(in);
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
            // Unknown keys are skipped with their whole value; for {"reservations":[],"count":3}
            // reservations is an empty list and count is ignored.
            in.skipValue();
        }
      }
      // If a key repeats, the later value has already overwritten the earlier one by this point.
      in.endObject();
      return new AutoValue_ReservationsResponse(
          reservations,
          colorCode,
          error);
    }

    @Override
    public void write(JsonWriter out, ReservationsResponse toSerialize) throws IOException {
      if (toSerialize == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      // The keys are written in the same order as the constructor arguments, each one present even
      // when its value is null.
      out.name("reservations");
      if (toSerialize.reservations() == null) {
        out.nullValue();
      } else {
        TypeAdapter<ArrayList<Reservation>> reservationsAdapter = this.reservationsAdapter;
        if (reservationsAdapter == null) {
          this.reservationsAdapter = reservationsAdapter = (TypeAdapter) gson.getAdapter(TypeToken.getParameterized(ArrayList.class, Reservation.class));
        }
        reservationsAdapter.write(out, toSerialize.reservations());
      }
      out.name("color_code");
      if (toSerialize.colorCode() == null) {
        out.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(out, toSerialize.colorCode());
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
