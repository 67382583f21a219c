/*
 * Converts LocationsResponse values to and from a JSON object with the keys "locations", a list of
 * Location, and "error", an OldError. The nested Gson TypeAdapter walks the object key by key and
 * passes each value to an adapter it fetches from the supplied Gson on first use. It then builds
 * the result through the constructor below. Write emits both keys in a fixed order. The two
 * volatile adapter fields are the only state, and read and write share them, so whichever call
 * runs first fills them.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.Location;
import com.galnolix.jaltero.data.model.OldError;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

final class AutoValue_LocationsResponse extends $AutoValue_LocationsResponse {

  AutoValue_LocationsResponse(
      ArrayList<Location> locations,
      OldError error) {
    super(locations, error);
  }

  static final class GsonTypeAdapter extends TypeAdapter<LocationsResponse> {

    private final Gson gson;
    /**
     * Null until first needed; volatile so a thread that finds it set sees a fully built adapter,
     * and a race only costs a second lookup of the same type.
     */
    private volatile TypeAdapter<ArrayList<Location>> locationsAdapter;
    private volatile TypeAdapter<OldError> oldErrorAdapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public String toString() {
      return new StringBuilder()
          .append("TypeAdapter(")
          .append("LocationsResponse")
          .append(")")
          .toString();
    }

    @Override
    public LocationsResponse read(JsonReader in) throws IOException {
      // A bare JSON null yields a null response, not an object with null fields.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      ArrayList<Location> locations = null;
      OldError error = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // A key whose value is JSON null is consumed and skipped, so {"locations":null} leaves
        // locations null, exactly as if the key were absent.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "locations": {
            TypeAdapter<ArrayList<Location>> locationsAdapter = this.locationsAdapter;
            if (locationsAdapter == null) {
              // getParameterized builds the ArrayList<Location> type so Gson uses the Location
              // adapter for each element; that overload returns TypeAdapter<?>, hence the raw
              // cast.
              this.locationsAdapter = locationsAdapter = (TypeAdapter) gson.getAdapter(TypeToken.getParameterized(ArrayList.class, Location.class));
            }
            // Each match overwrites the local, so if a key repeats the last occurrence wins.
            locations = locationsAdapter.read(in);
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
            // Unknown keys are skipped whole, nested arrays and objects included, so extra fields
            // do not break parsing.
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_LocationsResponse(
          locations,
          error);
    }

    @Override
    public void write(JsonWriter out, LocationsResponse toSerialize) throws IOException {
      if (toSerialize == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("locations");
      // Null fields still get their key with a JSON null, which read maps back to null, so a
      // write/read round trip keeps both fields.
      if (toSerialize.locations() == null) {
        out.nullValue();
      } else {
        TypeAdapter<ArrayList<Location>> locationsAdapter = this.locationsAdapter;
        if (locationsAdapter == null) {
          this.locationsAdapter = locationsAdapter = (TypeAdapter) gson.getAdapter(TypeToken.getParameterized(ArrayList.class, Location.class));
        }
        locationsAdapter.write(out, toSerialize.locations());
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
