/*
 * Converts Location values to and from JSON objects with Gson, and gives the value class a
 * constructor that hands every property to its superclass. Reading walks the object's keys in any
 * order. It feeds each non-null value it recognises to the matching Location.Builder setter and
 * builds once the object closes. Writing emits every property under a fixed key in a fixed order.
 * Both directions get their per-type delegate adapters from the shared Gson lazily and cache them
 * in volatile fields, so the same key table is used for input and output.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Abstract layer whose only job is to pass constructor values up to $$AutoValue_Location; the JSON
 * adapter lives here as a nested class so it can sit beside the value type it serializes.
 */
abstract class $AutoValue_Location extends $$AutoValue_Location {

  $AutoValue_Location(
      Integer objectId,
      String name,
      String address,
      String zipcode,
      String city,
      Double latitude,
      Double longitude,
      String timeZone,
      String openFrom,
      String openTill,
      Integer checkInActivated,
      Integer desksAvailable,
      Integer roomsAvailable,
      String quadaRixSolutionId,
      Integer viewFutureDesks,
      Integer countPresentColleagues,
      Integer countFreeFavoriteDesks,
      Integer countFreeFavoriteRooms,
      Integer countFreeMyTeamZone,
      String maxDayAheadRooms,
      String maxDayAheadDesks,
      Integer timeDifference,
      Integer desks,
      Integer rooms,
      Integer favourite,
      Workspace currentUserWorkspace,
      Integer colorIdDesksAvailable,
      Integer colorIdRoomsAvailable,
      Integer colorIdFavoriteDesksAvailable,
      Integer colorIdFavoriteRoomsAvailable,
      Integer colorIdTeamZoneAvailable,
      ArrayList<Zone> zones,
      ArrayList<TeamMemberV3> teamMembers,
      String countryId) {
    // Arguments must stay in exactly the superclass's parameter order: many neighbours share a
    // type (openFrom and openTill are both String, the colour ids are all Integer), so a swap
    // would still compile and silently store values in the wrong properties.
    super(objectId, name, address, zipcode, city, latitude, longitude, timeZone, openFrom, openTill, checkInActivated, desksAvailable, roomsAvailable, quadaRixSolutionId, viewFutureDesks, countPresentColleagues, countFreeFavoriteDesks, countFreeFavoriteRooms, countFreeMyTeamZone, maxDayAheadRooms, maxDayAheadDesks, timeDifference, desks, rooms, favourite, currentUserWorkspace, colorIdDesksAvailable, colorIdRoomsAvailable, colorIdFavoriteDesksAvailable, colorIdFavoriteRoomsAvailable, colorIdTeamZoneAvailable, zones, teamMembers, countryId);
  }

  /**
   * One instance serves one Gson; the JSON key names here (for example "postcode", "pinned",
   * "seats") differ from the Location property names, and read and write must agree on that
   * mapping.
   */
  static final class GsonTypeAdapter extends TypeAdapter<Location> {

    /**
     * Source of every delegate adapter; kept so lookups can be deferred until a value of that type
     * is actually met.
     */
    private final Gson gson;
    /**
     * Shared by all Integer-typed properties; volatile so a value cached by one thread is visible
     * to others, and left null until the first Integer key is read or written.
     */
    private volatile TypeAdapter<Integer> integerAdapter;
    private volatile TypeAdapter<String> stringAdapter;
    /**
     * Resolved through Gson, so Workspace uses whatever adapter that Gson provides for the class,
     * including a registered custom one.
     */
    private volatile TypeAdapter<Workspace> workspaceAdapter;
    /**
     * The two list adapters are keyed by a parameterized ArrayList type, so element types (Zone,
     * TeamMemberV3) are known to Gson rather than erased.
     */
    private volatile TypeAdapter<ArrayList<Zone>> zoneListAdapter;
    private volatile TypeAdapter<Double> doubleAdapter;
    private volatile TypeAdapter<ArrayList<TeamMemberV3>> teamMemberListAdapter;

    /**
     * Looks nothing up here; an input with no "zones" key, for instance, never causes the Zone
     * list adapter to be fetched.
     */
    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public String toString() {
      // Yields the fixed text "TypeAdapter(Location)", useful in Gson error and debug output.
      return new StringBuilder("TypeAdapter(").append("Location").append(")").toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Location read(JsonReader jsonReader) throws IOException {
      // A bare null maps to a null Location instead of an empty built object, and nextNull
      // consumes the token so the caller's reader stays positioned after it.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      // Must precede the loop so hasNext and nextName work on this object's members.
      jsonReader.beginObject();
      // A fresh builder per call, so nothing from a previous read leaks into this one.
      Location.Builder builder = Location.builder();
      while (jsonReader.hasNext()) {
        String jsonName = jsonReader.nextName();
        // A JSON null never reaches a setter: for {"city": null} builder.city is not called, so
        // the property keeps whatever the builder starts with rather than being set explicitly.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Matching is exact and case-sensitive; "Location_Name" would not hit "location_name" and
        // falls to the default branch.
        switch (jsonName) {
        case "id": {
          // Reading the volatile field once into a local means the null check and the later use
          // see the same reference; if two threads race, each may fetch an adapter from Gson and
          // each uses the one it fetched.
          TypeAdapter<Integer> adapter = integerAdapter;
          if (adapter == null) {
            integerAdapter = adapter = gson.getAdapter(Integer.class);
          }
          // The JSON key "id" feeds objectId; a repeated key simply calls this setter again.
          builder.objectId(adapter.read(jsonReader));
          continue;
        }
        // "location_name" is the wire name of the name property.
        case "location_name": {
          TypeAdapter<String> adapter = stringAdapter;
          if (adapter == null) {
            stringAdapter = adapter = gson.getAdapter(String.class);
          }
          builder.name(adapter.read(jsonReader));
          continue;
        }
        case "address": {
          TypeAdapter<String> adapter = stringAdapter;
          if (adapter == null) {
            stringAdapter = adapter = gson.getAdapter(String.class);
          }
          builder.address(adapter.read(jsonReader));
          continue;
        }
        // "postcode" is the wire name of zipcode.
        case "postcode": {
          TypeAdapter<String> adapter = stringAdapter;
          if (adapter == null) {
            stringAdapter = adapter = gson.getAdapter(String.class);
          }
          builder.zipcode(adapter.read(jsonReader));
          continue;
        }
        case "city": {
          TypeAdapter<String> adapter = stringAdapter;
          if (adapter == null) {
            stringAdapter = adapter = gson.getAdapter(String.class);
          }
          builder.city(adapter.read(jsonReader));
          continue;
        }
        // Read through Gson's Double adapter, so an integer literal such as 52 arrives as 52.0.
        case "latitude": {
          TypeAdapter<Double> adapter = doubleAdapter;
          if (adapter == null) {
            doubleAdapter = adapter = gson.getAdapter(Double.class);
          }
          builder.latitude(adapter.read(jsonReader));
          continue;
        }
        case "longitude": {
          TypeAdapter<Double> adapter = doubleAdapter;
          if (adapter == null) {
            doubleAdapter = adapter = gson.getAdapter(Double.class);
          }
          builder.longitude(adapter.read(jsonReader));
          continue;
        }
        case "timezone": {
          TypeAdapter<String> adapter = stringAdapter;
          if (adapter == null) {
            stringAdapter = adapter = gson.getAdapter(String.class);
          }
          builder.timeZone(adapter.read(jsonReader));
          continue;
        }
        // Opening times are kept as raw strings; no time parsing happens here.
        case "open_from": {
          TypeAdapter<String> adapter = stringAdapter;
          if (adapter == null) {
            stringAdapter = adapter = gson.getAdapter(String.class);
          }
          builder.openFrom(adapter.read(jsonReader));
          continue;
        }
        case "open_till": {
          TypeAdapter<String> adapter = stringAdapter;
          if (adapter == null) {
            stringAdapter = adapter = gson.getAdapter(String.class);
          }
          builder.openTill(adapter.read(jsonReader));
          continue;
        }
        // Integer properties use Gson's Integer adapter, which throws on a value that is not an
        // integer (such as 1.5) instead of skipping it.
        case "check_in_activated": {
          TypeAdapter<Integer> adapter = integerAdapter;
          if (adapter == null) {
            integerAdapter = adapter = gson.getAdapter(Integer.class);
          }
          builder.checkInActivated(adapter.read(jsonReader));
          continue;
        }
        // Keys containing "seats" feed the desk properties: this one sets desksAvailable, and
        // "seats" further down sets desks.
        case "seats_available": {
          TypeAdapter<Integer> adapter = integerAdapter;
          if (adapter == null) {
            integerAdapter = adapter = gson.getAdapter(Integer.class);
          }
          builder.desksAvailable(adapter.read(jsonReader));
          continue;
        }
        case "rooms_available": {
          TypeAdapter<Integer> adapter = integerAdapter;
          if (adapter == null) {
            integerAdapter = adapter = gson.getAdapter(Integer.class);
          }
          builder.roomsAvailable(adapter.read(jsonReader));
          continue;
        }
        // "mi_solution_id" is the wire name of quadaRixSolutionId.
        case "mi_solution_id": {
          TypeAdapter<String> adapter = stringAdapter;
          if (adapter == null) {
            stringAdapter = adapter = gson.getAdapter(String.class);
          }
          builder.quadaRixSolutionId(adapter.read(jsonReader));
          continue;
        }
        case "view_future_seats": {
          TypeAdapter<Integer> adapter = integerAdapter;
          if (adapter == null) {
            integerAdapter = adapter = gson.getAdapter(Integer.class);
          }
          builder.viewFutureDesks(adapter.read(jsonReader));
          continue;
        }
        case "count_present_colleagues": {
          TypeAdapter<Integer> adapter = integerAdapter;
          if (adapter == null) {
            integerAdapter = adapter = gson.getAdapter(Integer.class);
          }
          builder.countPresentColleagues(adapter.read(jsonReader));
          continue;
        }
        case "count_free_favorite_seats": {
          TypeAdapter<Integer> adapter = integerAdapter;
          if (adapter == null) {
            integerAdapter = adapter = gson.getAdapter(Integer.class);
          }
          builder.countFreeFavoriteDesks(adapter.read(jsonReader));
          continue;
        }
        case "count_free_favorite_rooms": {
          TypeAdapter<Integer> adapter = integerAdapter;
          if (adapter == null) {
            integerAdapter = adapter = gson.getAdapter(Integer.class);
          }
          builder.countFreeFavoriteRooms(adapter.read(jsonReader));
          continue;
        }
        case "count_free_my_team_zone": {
          TypeAdapter<Integer> adapter = integerAdapter;
          if (adapter == null) {
            integerAdapter = adapter = gson.getAdapter(Integer.class);
          }
          builder.countFreeMyTeamZone(adapter.read(jsonReader));
          continue;
        }
        // String properties go through Gson's String adapter, which also accepts a bare number, so
        // "max_day_ahead_rooms": 14 is stored as the text "14".
        case "max_day_ahead_rooms": {
          TypeAdapter<String> adapter = stringAdapter;
          if (adapter == null) {
            stringAdapter = adapter = gson.getAdapter(String.class);
          }
          builder.maxDayAheadRooms(adapter.read(jsonReader));
          continue;
        }
        case "max_day_ahead_desks": {
          TypeAdapter<String> adapter = stringAdapter;
          if (adapter == null) {
            stringAdapter = adapter = gson.getAdapter(String.class);
          }
          builder.maxDayAheadDesks(adapter.read(jsonReader));
          continue;
        }
        // "current_user_time_difference" sets timeDifference.
        case "current_user_time_difference": {
          TypeAdapter<Integer> adapter = integerAdapter;
          if (adapter == null) {
            integerAdapter = adapter = gson.getAdapter(Integer.class);
          }
          builder.timeDifference(adapter.read(jsonReader));
          continue;
        }
        case "seats": {
          TypeAdapter<Integer> adapter = integerAdapter;
          if (adapter == null) {
            integerAdapter = adapter = gson.getAdapter(Integer.class);
          }
          builder.desks(adapter.read(jsonReader));
          continue;
        }
        case "rooms": {
          TypeAdapter<Integer> adapter = integerAdapter;
          if (adapter == null) {
            integerAdapter = adapter = gson.getAdapter(Integer.class);
          }
          builder.rooms(adapter.read(jsonReader));
          continue;
        }
        // "pinned" is the wire name of favourite, held as an Integer rather than a boolean.
        case "pinned": {
          TypeAdapter<Integer> adapter = integerAdapter;
          if (adapter == null) {
            integerAdapter = adapter = gson.getAdapter(Integer.class);
          }
          builder.favourite(adapter.read(jsonReader));
          continue;
        }
        // "current_user_workplace" is decoded as a whole nested object by the Workspace adapter
        // before the loop moves to the next key.
        case "current_user_workplace": {
          TypeAdapter<Workspace> adapter = workspaceAdapter;
          if (adapter == null) {
            workspaceAdapter = adapter = gson.getAdapter(Workspace.class);
          }
          builder.currentUserWorkspace(adapter.read(jsonReader));
          continue;
        }
        // The colour-id keys use three naming styles: "seats_available_color_id",
        // "rooms_available_color_id", and "color_id_free_*" for the favourite and team-zone ones.
        case "seats_available_color_id": {
          TypeAdapter<Integer> adapter = integerAdapter;
          if (adapter == null) {
            integerAdapter = adapter = gson.getAdapter(Integer.class);
          }
          builder.colorIdDesksAvailable(adapter.read(jsonReader));
          continue;
        }
        case "rooms_available_color_id": {
          TypeAdapter<Integer> adapter = integerAdapter;
          if (adapter == null) {
            integerAdapter = adapter = gson.getAdapter(Integer.class);
          }
          builder.colorIdRoomsAvailable(adapter.read(jsonReader));
          continue;
        }
        case "color_id_free_favorite_seats": {
          TypeAdapter<Integer> adapter = integerAdapter;
          if (adapter == null) {
            integerAdapter = adapter = gson.getAdapter(Integer.class);
          }
          builder.colorIdFavoriteDesksAvailable(adapter.read(jsonReader));
          continue;
        }
        case "color_id_free_favorite_rooms": {
          TypeAdapter<Integer> adapter = integerAdapter;
          if (adapter == null) {
            integerAdapter = adapter = gson.getAdapter(Integer.class);
          }
          builder.colorIdFavoriteRoomsAvailable(adapter.read(jsonReader));
          continue;
        }
        case "color_id_free_my_team_zone": {
          TypeAdapter<Integer> adapter = integerAdapter;
          if (adapter == null) {
            integerAdapter = adapter = gson.getAdapter(Integer.class);
          }
          builder.colorIdTeamZoneAvailable(adapter.read(jsonReader));
          continue;
        }
        case "zones": {
          TypeAdapter<ArrayList<Zone>> adapter = zoneListAdapter;
          if (adapter == null) {
            // getParameterized returns a wildcard TypeToken, so the adapter comes back untyped and
            // needs this cast; that is what the unchecked suppression on the method covers.
            zoneListAdapter = adapter = (TypeAdapter<ArrayList<Zone>>) gson.getAdapter(TypeToken.getParameterized(ArrayList.class, Zone.class));
          }
          builder.zones(adapter.read(jsonReader));
          continue;
        }
        // Unlike every other key this one is camelCase, and with exact matching "team_members"
        // would be ignored.
        case "teamMembers": {
          TypeAdapter<ArrayList<TeamMemberV3>> adapter = teamMemberListAdapter;
          if (adapter == null) {
            teamMemberListAdapter = adapter = (TypeAdapter<ArrayList<TeamMemberV3>>) gson.getAdapter(TypeToken.getParameterized(ArrayList.class, TeamMemberV3.class));
          }
          builder.teamMembers(adapter.read(jsonReader));
          continue;
        }
        case "country_id": {
          TypeAdapter<String> adapter = stringAdapter;
          if (adapter == null) {
            stringAdapter = adapter = gson.getAdapter(String.class);
          }
          builder.countryId(adapter.read(jsonReader));
          continue;
        }
        // skipValue consumes the whole value, nested arrays and objects included, so the next
        // nextName call starts at the following key; an unknown key such as "extra": {...} is
        // dropped without error.
        default: {
          jsonReader.skipValue();
        }
        }
      }
      // Reached only after hasNext reports no more members, and it consumes the closing brace so
      // the caller can continue with the surrounding JSON.
      jsonReader.endObject();
      // All accumulated setter calls become one Location here; whatever checks build applies
      // happen at this point, after the whole object has been consumed.
      return builder.build();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, Location object) throws IOException {
      // A null Location becomes a JSON null, which read turns back into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // Every key is emitted even for null properties; whether the name/null pair actually appears
      // depends on the writer's serializeNulls setting, since Gson's JsonWriter drops a named null
      // when that is off.
      jsonWriter.name("id");
      // The null test comes first so a delegate adapter is only fetched for properties that have a
      // value.
      if (object.objectId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> adapter = integerAdapter;
        if (adapter == null) {
          integerAdapter = adapter = gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.objectId());
      }
      jsonWriter.name("location_name");
      if (object.name() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = stringAdapter;
        if (adapter == null) {
          stringAdapter = adapter = gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.name());
      }
      jsonWriter.name("address");
      if (object.address() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = stringAdapter;
        if (adapter == null) {
          stringAdapter = adapter = gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.address());
      }
      jsonWriter.name("postcode");
      if (object.zipcode() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = stringAdapter;
        if (adapter == null) {
          stringAdapter = adapter = gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.zipcode());
      }
      jsonWriter.name("city");
      if (object.city() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = stringAdapter;
        if (adapter == null) {
          stringAdapter = adapter = gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.city());
      }
      jsonWriter.name("latitude");
      if (object.latitude() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Double> adapter = doubleAdapter;
        if (adapter == null) {
          doubleAdapter = adapter = gson.getAdapter(Double.class);
        }
        // Gson's Double adapter rejects NaN and infinite values unless the Gson was built to allow
        // special floating-point values, so a NaN latitude makes write throw.
        adapter.write(jsonWriter, object.latitude());
      }
      jsonWriter.name("longitude");
      if (object.longitude() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Double> adapter = doubleAdapter;
        if (adapter == null) {
          doubleAdapter = adapter = gson.getAdapter(Double.class);
        }
        adapter.write(jsonWriter, object.longitude());
      }
      jsonWriter.name("timezone");
      if (object.timeZone() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = stringAdapter;
        if (adapter == null) {
          stringAdapter = adapter = gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.timeZone());
      }
      jsonWriter.name("open_from");
      if (object.openFrom() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = stringAdapter;
        if (adapter == null) {
          stringAdapter = adapter = gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.openFrom());
      }
      jsonWriter.name("open_till");
      if (object.openTill() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = stringAdapter;
        if (adapter == null) {
          stringAdapter = adapter = gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.openTill());
      }
      jsonWriter.name("check_in_activated");
      if (object.checkInActivated() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> adapter = integerAdapter;
        if (adapter == null) {
          integerAdapter = adapter = gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.checkInActivated());
      }
      // Written under the same "seats_available" key read uses for desksAvailable; changing a key
      // on one side without the other breaks round trips.
      jsonWriter.name("seats_available");
      if (object.desksAvailable() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> adapter = integerAdapter;
        if (adapter == null) {
          integerAdapter = adapter = gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.desksAvailable());
      }
      jsonWriter.name("rooms_available");
      if (object.roomsAvailable() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> adapter = integerAdapter;
        if (adapter == null) {
          integerAdapter = adapter = gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.roomsAvailable());
      }
      // quadaRixSolutionId goes back out under "mi_solution_id".
      jsonWriter.name("mi_solution_id");
      if (object.quadaRixSolutionId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = stringAdapter;
        if (adapter == null) {
          stringAdapter = adapter = gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.quadaRixSolutionId());
      }
      jsonWriter.name("view_future_seats");
      if (object.viewFutureDesks() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> adapter = integerAdapter;
        if (adapter == null) {
          integerAdapter = adapter = gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.viewFutureDesks());
      }
      jsonWriter.name("count_present_colleagues");
      if (object.countPresentColleagues() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> adapter = integerAdapter;
        if (adapter == null) {
          integerAdapter = adapter = gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.countPresentColleagues());
      }
      jsonWriter.name("count_free_favorite_seats");
      if (object.countFreeFavoriteDesks() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> adapter = integerAdapter;
        if (adapter == null) {
          integerAdapter = adapter = gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.countFreeFavoriteDesks());
      }
      jsonWriter.name("count_free_favorite_rooms");
      if (object.countFreeFavoriteRooms() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> adapter = integerAdapter;
        if (adapter == null) {
          integerAdapter = adapter = gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.countFreeFavoriteRooms());
      }
      jsonWriter.name("count_free_my_team_zone");
      if (object.countFreeMyTeamZone() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> adapter = integerAdapter;
        if (adapter == null) {
          integerAdapter = adapter = gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.countFreeMyTeamZone());
      }
      jsonWriter.name("max_day_ahead_rooms");
      if (object.maxDayAheadRooms() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = stringAdapter;
        if (adapter == null) {
          stringAdapter = adapter = gson.getAdapter(String.class);
        }
        // Strings are written quoted, so a value read from the bare number 14 comes back out as
        // "14", not 14.
        adapter.write(jsonWriter, object.maxDayAheadRooms());
      }
      jsonWriter.name("max_day_ahead_desks");
      if (object.maxDayAheadDesks() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = stringAdapter;
        if (adapter == null) {
          stringAdapter = adapter = gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.maxDayAheadDesks());
      }
      jsonWriter.name("current_user_time_difference");
      if (object.timeDifference() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> adapter = integerAdapter;
        if (adapter == null) {
          integerAdapter = adapter = gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.timeDifference());
      }
      jsonWriter.name("seats");
      if (object.desks() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> adapter = integerAdapter;
        if (adapter == null) {
          integerAdapter = adapter = gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.desks());
      }
      jsonWriter.name("rooms");
      if (object.rooms() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> adapter = integerAdapter;
        if (adapter == null) {
          integerAdapter = adapter = gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.rooms());
      }
      // favourite is written as the integer it holds under "pinned".
      jsonWriter.name("pinned");
      if (object.favourite() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> adapter = integerAdapter;
        if (adapter == null) {
          integerAdapter = adapter = gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.favourite());
      }
      jsonWriter.name("current_user_workplace");
      if (object.currentUserWorkspace() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Workspace> adapter = workspaceAdapter;
        if (adapter == null) {
          workspaceAdapter = adapter = gson.getAdapter(Workspace.class);
        }
        // The nested object is written by the same Workspace adapter that read it, keeping its
        // shape symmetric.
        adapter.write(jsonWriter, object.currentUserWorkspace());
      }
      jsonWriter.name("seats_available_color_id");
      if (object.colorIdDesksAvailable() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> adapter = integerAdapter;
        if (adapter == null) {
          integerAdapter = adapter = gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.colorIdDesksAvailable());
      }
      jsonWriter.name("rooms_available_color_id");
      if (object.colorIdRoomsAvailable() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> adapter = integerAdapter;
        if (adapter == null) {
          integerAdapter = adapter = gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.colorIdRoomsAvailable());
      }
      jsonWriter.name("color_id_free_favorite_seats");
      if (object.colorIdFavoriteDesksAvailable() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> adapter = integerAdapter;
        if (adapter == null) {
          integerAdapter = adapter = gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.colorIdFavoriteDesksAvailable());
      }
      jsonWriter.name("color_id_free_favorite_rooms");
      if (object.colorIdFavoriteRoomsAvailable() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> adapter = integerAdapter;
        if (adapter == null) {
          integerAdapter = adapter = gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.colorIdFavoriteRoomsAvailable());
      }
      jsonWriter.name("color_id_free_my_team_zone");
      if (object.colorIdTeamZoneAvailable() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> adapter = integerAdapter;
        if (adapter == null) {
          integerAdapter = adapter = gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.colorIdTeamZoneAvailable());
      }
      jsonWriter.name("zones");
      if (object.zones() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<ArrayList<Zone>> adapter = zoneListAdapter;
        if (adapter == null) {
          zoneListAdapter = adapter = (TypeAdapter<ArrayList<Zone>>) gson.getAdapter(TypeToken.getParameterized(ArrayList.class, Zone.class));
        }
        // Elements are written by Gson's Zone adapter in list order; an empty list produces []
        // while a null list follows the null branch above.
        adapter.write(jsonWriter, object.zones());
      }
      jsonWriter.name("teamMembers");
      if (object.teamMembers() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<ArrayList<TeamMemberV3>> adapter = teamMemberListAdapter;
        if (adapter == null) {
          // Same parameterized lookup and cast as in read, sharing the cached field with it.
          teamMemberListAdapter = adapter = (TypeAdapter<ArrayList<TeamMemberV3>>) gson.getAdapter(TypeToken.getParameterized(ArrayList.class, TeamMemberV3.class));
        }
        adapter.write(jsonWriter, object.teamMembers());
      }
      // The last property written; its key order carries no meaning for read, which accepts keys
      // in any order.
      jsonWriter.name("country_id");
      if (object.countryId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = stringAdapter;
        if (adapter == null) {
          stringAdapter = adapter = gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.countryId());
      }
      // Closes the object started at the top; every path through the property blocks reaches it,
      // since each block writes exactly one value.
      jsonWriter.endObject();
    }

  }

}
