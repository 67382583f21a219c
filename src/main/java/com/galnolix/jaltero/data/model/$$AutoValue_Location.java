/*
 * Holds one location record as 34 final fields and gives it value behaviour: a read method per
 * field, a field-by-field equals and hashCode, and a toString that lists every field. Objects are
 * assembled through the nested Builder. Its setters fill mutable copies of the same fields, and
 * build passes them all, in declaration order, to the AutoValue_Location constructor. The
 * @SerializedName annotations on the read methods carry JSON key names wherever they differ from
 * the method names, for example "seats_available" for desksAvailable. No value is checked for
 * null, and the two lists are shared by reference between the builder, the built object and every
 * caller.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Abstract, so it cannot be instantiated directly. It extends Location and supplies a body for
 * each of Location's field reads, plus equals, hashCode and toString, all working from the fields
 * below.
 */
abstract class $$AutoValue_Location extends Location {

    /**
     * Every field is final and assigned exactly once in the constructor, so a built object never
     * swaps a reference. All values use boxed types, and nothing here rejects null. A caller that
     * unboxes, as in int n = location.desksAvailable(), gets a NullPointerException when the value
     * was never set.
     */
    private final Integer objectId;
    private final String name;
    private final String address;
    private final String zipcode;
    private final String city;
    /**
     * Latitude and longitude are compared in equals with Double.equals, which works on bit
     * patterns. So NaN equals NaN, while 0.0 and -0.0 count as different values and also hash
     * differently.
     */
    private final Double latitude;
    private final Double longitude;
    private final String timeZone;
    private final String openFrom;
    private final String openTill;
    private final Integer checkInActivated;
    private final Integer desksAvailable;
    private final Integer roomsAvailable;
    /**
     * Stored as text, not as a number, so equals compares it character by character.
     */
    private final String quadaRixSolutionId;
    private final Integer viewFutureDesks;
    private final Integer countPresentColleagues;
    private final Integer countFreeFavoriteDesks;
    private final Integer countFreeFavoriteRooms;
    private final Integer countFreeMyTeamZone;
    /**
     * Both day-ahead limits are kept as Strings, and nothing here parses them. Any text passes
     * through unchanged, and equals is an exact string match, so "7" and "07" make two Locations
     * unequal.
     */
    private final String maxDayAheadRooms;
    private final String maxDayAheadDesks;
    private final Integer timeDifference;
    private final Integer desks;
    private final Integer rooms;
    private final Integer favourite;
    /**
     * A nested object. equals and hashCode delegate to Workspace's own methods for this field, so
     * this class's equality is only as precise as Workspace's.
     */
    private final Workspace currentUserWorkspace;
    private final Integer colorIdDesksAvailable;
    private final Integer colorIdRoomsAvailable;
    private final Integer colorIdFavoriteDesksAvailable;
    private final Integer colorIdFavoriteRoomsAvailable;
    private final Integer colorIdTeamZoneAvailable;
    /**
     * Both lists are held by reference. Changing their contents after construction changes what
     * this object's equals, hashCode and toString report.
     */
    private final ArrayList<Zone> zones;
    private final ArrayList<TeamMemberV3> teamMembers;
    private final String countryId;

    /**
     * Assigns each parameter straight to its field, with no checks and no copies. The parameter
     * order is the field declaration order, and Builder.build relies on it. Many neighbouring
     * parameters share a type, such as the five colour ids or desks and rooms. Swapping two of
     * them would still compile and would silently put values into the wrong fields.
     */
    $$AutoValue_Location(Integer objectId, String name, String address, String zipcode, String city, Double latitude, Double longitude, String timeZone, String openFrom, String openTill, Integer checkInActivated, Integer desksAvailable, Integer roomsAvailable, String quadaRixSolutionId, Integer viewFutureDesks, Integer countPresentColleagues, Integer countFreeFavoriteDesks, Integer countFreeFavoriteRooms, Integer countFreeMyTeamZone, String maxDayAheadRooms, String maxDayAheadDesks, Integer timeDifference, Integer desks, Integer rooms, Integer favourite, Workspace currentUserWorkspace, Integer colorIdDesksAvailable, Integer colorIdRoomsAvailable, Integer colorIdFavoriteDesksAvailable, Integer colorIdFavoriteRoomsAvailable, Integer colorIdTeamZoneAvailable, ArrayList<Zone> zones, ArrayList<TeamMemberV3> teamMembers, String countryId) {
        this.objectId = objectId;
        this.name = name;
        this.address = address;
        this.zipcode = zipcode;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeZone = timeZone;
        this.openFrom = openFrom;
        this.openTill = openTill;
        this.checkInActivated = checkInActivated;
        this.desksAvailable = desksAvailable;
        this.roomsAvailable = roomsAvailable;
        this.quadaRixSolutionId = quadaRixSolutionId;
        this.viewFutureDesks = viewFutureDesks;
        this.countPresentColleagues = countPresentColleagues;
        this.countFreeFavoriteDesks = countFreeFavoriteDesks;
        this.countFreeFavoriteRooms = countFreeFavoriteRooms;
        this.countFreeMyTeamZone = countFreeMyTeamZone;
        this.maxDayAheadRooms = maxDayAheadRooms;
        this.maxDayAheadDesks = maxDayAheadDesks;
        this.timeDifference = timeDifference;
        this.desks = desks;
        this.rooms = rooms;
        this.favourite = favourite;
        this.currentUserWorkspace = currentUserWorkspace;
        this.colorIdDesksAvailable = colorIdDesksAvailable;
        this.colorIdRoomsAvailable = colorIdRoomsAvailable;
        this.colorIdFavoriteDesksAvailable = colorIdFavoriteDesksAvailable;
        this.colorIdFavoriteRoomsAvailable = colorIdFavoriteRoomsAvailable;
        this.colorIdTeamZoneAvailable = colorIdTeamZoneAvailable;
        // The caller's ArrayList itself becomes this object's state, not a copy of it. Anyone
        // still holding that list can change the zones this object reports.
        this.zones = zones;
        // Same sharing as zones: the teamMembers list passed in is the one later returned and
        // compared.
        this.teamMembers = teamMembers;
        this.countryId = countryId;
    }

    /**
     * The JSON key here is "id" rather than objectId. Renaming the method leaves the key alone,
     * but changing the annotation value changes which key the field maps to.
     */
    @SerializedName("id")
    @Override
    public Integer objectId() {
        return objectId;
    }

    @SerializedName("location_name")
    @Override
    public String name() {
        return name;
    }

    @Override
    public String address() {
        return address;
    }

    @SerializedName("postcode")
    @Override
    public String zipcode() {
        return zipcode;
    }

    @Override
    public String city() {
        return city;
    }

    @Override
    public Double latitude() {
        return latitude;
    }

    @Override
    public Double longitude() {
        return longitude;
    }

    @SerializedName("timezone")
    @Override
    public String timeZone() {
        return timeZone;
    }

    @SerializedName("open_from")
    @Override
    public String openFrom() {
        return openFrom;
    }

    @SerializedName("open_till")
    @Override
    public String openTill() {
        return openTill;
    }

    @SerializedName("check_in_activated")
    @Override
    public Integer checkInActivated() {
        return checkInActivated;
    }

    /**
     * The key says "seats" where the method says desks. The same seats-to-desks mapping appears on
     * viewFutureDesks, countFreeFavoriteDesks, desks, colorIdDesksAvailable and
     * colorIdFavoriteDesksAvailable, so searching the JSON side for "desk" misses all of them.
     */
    @SerializedName("seats_available")
    @Override
    public Integer desksAvailable() {
        return desksAvailable;
    }

    @SerializedName("rooms_available")
    @Override
    public Integer roomsAvailable() {
        return roomsAvailable;
    }

    /**
     * The key "mi_solution_id" shares no stem with quadaRixSolutionId. A search by either name
     * alone will not find the other.
     */
    @SerializedName("mi_solution_id")
    @Override
    public String quadaRixSolutionId() {
        return quadaRixSolutionId;
    }

    @SerializedName("view_future_seats")
    @Override
    public Integer viewFutureDesks() {
        return viewFutureDesks;
    }

    @SerializedName("count_present_colleagues")
    @Override
    public Integer countPresentColleagues() {
        return countPresentColleagues;
    }

    @SerializedName("count_free_favorite_seats")
    @Override
    public Integer countFreeFavoriteDesks() {
        return countFreeFavoriteDesks;
    }

    @SerializedName("count_free_favorite_rooms")
    @Override
    public Integer countFreeFavoriteRooms() {
        return countFreeFavoriteRooms;
    }

    @SerializedName("count_free_my_team_zone")
    @Override
    public Integer countFreeMyTeamZone() {
        return countFreeMyTeamZone;
    }

    @SerializedName("max_day_ahead_rooms")
    @Override
    public String maxDayAheadRooms() {
        return maxDayAheadRooms;
    }

    /**
     * Unlike the seat-based keys around it, this key keeps the word "desks", matching the method
     * name.
     */
    @SerializedName("max_day_ahead_desks")
    @Override
    public String maxDayAheadDesks() {
        return maxDayAheadDesks;
    }

    /**
     * The key "current_user_time_difference" maps to timeDifference. The value is returned as
     * stored, and no unit or conversion is applied here.
     */
    @SerializedName("current_user_time_difference")
    @Override
    public Integer timeDifference() {
        return timeDifference;
    }

    @SerializedName("seats")
    @Override
    public Integer desks() {
        return desks;
    }

    @Override
    public Integer rooms() {
        return rooms;
    }

    /**
     * The key "pinned" maps to favourite. The value is a nullable Integer, not a boolean.
     */
    @SerializedName("pinned")
    @Override
    public Integer favourite() {
        return favourite;
    }

    /**
     * The key says "workplace" while the method says "workspace". Keep that spelling in mind when
     * matching payloads to this accessor.
     */
    @SerializedName("current_user_workplace")
    @Override
    public Workspace currentUserWorkspace() {
        return currentUserWorkspace;
    }

    @SerializedName("seats_available_color_id")
    @Override
    public Integer colorIdDesksAvailable() {
        return colorIdDesksAvailable;
    }

    @SerializedName("rooms_available_color_id")
    @Override
    public Integer colorIdRoomsAvailable() {
        return colorIdRoomsAvailable;
    }

    @SerializedName("color_id_free_favorite_seats")
    @Override
    public Integer colorIdFavoriteDesksAvailable() {
        return colorIdFavoriteDesksAvailable;
    }

    @SerializedName("color_id_free_favorite_rooms")
    @Override
    public Integer colorIdFavoriteRoomsAvailable() {
        return colorIdFavoriteRoomsAvailable;
    }

    /**
     * Last of the five colour-id accessors. All five are nullable Integers returned unchanged.
     */
    @SerializedName("color_id_free_my_team_zone")
    @Override
    public Integer colorIdTeamZoneAvailable() {
        return colorIdTeamZoneAvailable;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing zones through it changes this
     * object's hashCode. A Location changed that way while it sits in a HashSet, or serves as a
     * HashMap key, may no longer be found there.
     */
    @Override
    public ArrayList<Zone> zones() {
        return zones;
    }

    /**
     * Returns the shared teamMembers list, with the same mutation and hashing hazard as zones().
     */
    @Override
    public ArrayList<TeamMemberV3> teamMembers() {
        return teamMembers;
    }

    /**
     * countryId is the last field, and it sits last in every member list: the fields, the
     * constructor, equals, hashCode, toString and the Builder. A new field needs an entry in each
     * of these places.
     */
    @SerializedName("country_id")
    @Override
    public String countryId() {
        return countryId;
    }

    /**
     * Builds "Location{objectId=..., name=..., ..., countryId=}" by string concatenation in field
     * order. Null fields print as the text "null". The workspace and both lists print through
     * their own toString, so a location with many zones or team members yields a long string.
     */
    @Override
    public String toString() {
        return "Location{"
                + "objectId=" + objectId
                + ", name=" + name
                + ", address=" + address
                + ", zipcode=" + zipcode
                + ", city=" + city
                + ", latitude=" + latitude
                + ", longitude=" + longitude
                + ", timeZone=" + timeZone
                + ", openFrom=" + openFrom
                + ", openTill=" + openTill
                + ", checkInActivated=" + checkInActivated
                + ", desksAvailable=" + desksAvailable
                + ", roomsAvailable=" + roomsAvailable
                + ", quadaRixSolutionId=" + quadaRixSolutionId
                + ", viewFutureDesks=" + viewFutureDesks
                + ", countPresentColleagues=" + countPresentColleagues
                + ", countFreeFavoriteDesks=" + countFreeFavoriteDesks
                + ", countFreeFavoriteRooms=" + countFreeFavoriteRooms
                + ", countFreeMyTeamZone=" + countFreeMyTeamZone
                + ", maxDayAheadRooms=" + maxDayAheadRooms
                + ", maxDayAheadDesks=" + maxDayAheadDesks
                + ", timeDifference=" + timeDifference
                + ", desks=" + desks
                + ", rooms=" + rooms
                + ", favourite=" + favourite
                + ", currentUserWorkspace=" + currentUserWorkspace
                + ", colorIdDesksAvailable=" + colorIdDesksAvailable
                + ", colorIdRoomsAvailable=" + colorIdRoomsAvailable
                + ", colorIdFavoriteDesksAvailable=" + colorIdFavoriteDesksAvailable
                + ", colorIdFavoriteRoomsAvailable=" + colorIdFavoriteRoomsAvailable
                + ", colorIdTeamZoneAvailable=" + colorIdTeamZoneAvailable
                + ", zones=" + zones
                + ", teamMembers=" + teamMembers
                + ", countryId=" + countryId
                + "}";
    }

    /**
     * Equality over all 34 values. It is consistent with hashCode below because both visit the
     * same fields and use each field's own equals and hashCode.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut: comparing an object with itself returns true without reading any
        // field.
        if (o == this) {
            return true;
        }
        // Accepts any Location, not only this class, and reads the other side through its
        // accessors. Two different Location implementations are therefore equal when all 34 values
        // match. instanceof is false for null, so equals(null) falls through to false.
        if (o instanceof Location) {
            Location that = (Location) o;
            // Each term is null-safe: two nulls count as equal, and one null against a value does
            // not. The && chain stops at the first mismatch. Lists compare element by element in
            // order, so the same zones in another order make two Locations unequal.
            return ((this.objectId == null) ? (that.objectId() == null) : this.objectId.equals(that.objectId()))
                    && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
                    && ((this.address == null) ? (that.address() == null) : this.address.equals(that.address()))
                    && ((this.zipcode == null) ? (that.zipcode() == null) : this.zipcode.equals(that.zipcode()))
                    && ((this.city == null) ? (that.city() == null) : this.city.equals(that.city()))
                    && ((this.latitude == null) ? (that.latitude() == null) : this.latitude.equals(that.latitude()))
                    && ((this.longitude == null) ? (that.longitude() == null) : this.longitude.equals(that.longitude()))
                    && ((this.timeZone == null) ? (that.timeZone() == null) : this.timeZone.equals(that.timeZone()))
                    && ((this.openFrom == null) ? (that.openFrom() == null) : this.openFrom.equals(that.openFrom()))
                    && ((this.openTill == null) ? (that.openTill() == null) : this.openTill.equals(that.openTill()))
                    && ((this.checkInActivated == null) ? (that.checkInActivated() == null) : this.checkInActivated.equals(that.checkInActivated()))
                    && ((this.desksAvailable == null) ? (that.desksAvailable() == null) : this.desksAvailable.equals(that.desksAvailable()))
                    && ((this.roomsAvailable == null) ? (that.roomsAvailable() == null) : this.roomsAvailable.equals(that.roomsAvailable()))
                    && ((this.quadaRixSolutionId == null) ? (that.quadaRixSolutionId() == null) : this.quadaRixSolutionId.equals(that.quadaRixSolutionId()))
                    && ((this.viewFutureDesks == null) ? (that.viewFutureDesks() == null) : this.viewFutureDesks.equals(that.viewFutureDesks()))
                    && ((this.countPresentColleagues == null) ? (that.countPresentColleagues() == null) : this.countPresentColleagues.equals(that.countPresentColleagues()))
                    && ((this.countFreeFavoriteDesks == null) ? (that.countFreeFavoriteDesks() == null) : this.countFreeFavoriteDesks.equals(that.countFreeFavoriteDesks()))
                    && ((this.countFreeFavoriteRooms == null) ? (that.countFreeFavoriteRooms() == null) : this.countFreeFavoriteRooms.equals(that.countFreeFavoriteRooms()))
                    && ((this.countFreeMyTeamZone == null) ? (that.countFreeMyTeamZone() == null) : this.countFreeMyTeamZone.equals(that.countFreeMyTeamZone()))
                    && ((this.maxDayAheadRooms == null) ? (that.maxDayAheadRooms() == null) : this.maxDayAheadRooms.equals(that.maxDayAheadRooms()))
                    && ((this.maxDayAheadDesks == null) ? (that.maxDayAheadDesks() == null) : this.maxDayAheadDesks.equals(that.maxDayAheadDesks()))
                    && ((this.timeDifference == null) ? (that.timeDifference() == null) : this.timeDifference.equals(that.timeDifference()))
                    && ((this.desks == null) ? (that.desks() == null) : this.desks.equals(that.desks()))
                    && ((this.rooms == null) ? (that.rooms() == null) : this.rooms.equals(that.rooms()))
                    && ((this.favourite == null) ? (that.favourite() == null) : this.favourite.equals(that.favourite()))
                    && ((this.currentUserWorkspace == null) ? (that.currentUserWorkspace() == null) : this.currentUserWorkspace.equals(that.currentUserWorkspace()))
                    && ((this.colorIdDesksAvailable == null) ? (that.colorIdDesksAvailable() == null) : this.colorIdDesksAvailable.equals(that.colorIdDesksAvailable()))
                    && ((this.colorIdRoomsAvailable == null) ? (that.colorIdRoomsAvailable() == null) : this.colorIdRoomsAvailable.equals(that.colorIdRoomsAvailable()))
                    && ((this.colorIdFavoriteDesksAvailable == null) ? (that.colorIdFavoriteDesksAvailable() == null) : this.colorIdFavoriteDesksAvailable.equals(that.colorIdFavoriteDesksAvailable()))
                    && ((this.colorIdFavoriteRoomsAvailable == null) ? (that.colorIdFavoriteRoomsAvailable() == null) : this.colorIdFavoriteRoomsAvailable.equals(that.colorIdFavoriteRoomsAvailable()))
                    && ((this.colorIdTeamZoneAvailable == null) ? (that.colorIdTeamZoneAvailable() == null) : this.colorIdTeamZoneAvailable.equals(that.colorIdTeamZoneAvailable()))
                    && ((this.zones == null) ? (that.zones() == null) : this.zones.equals(that.zones()))
                    && ((this.teamMembers == null) ? (that.teamMembers() == null) : this.teamMembers.equals(that.teamMembers()))
                    && ((this.countryId == null) ? (that.countryId() == null) : this.countryId.equals(that.countryId()));
        }
        // Reached for null and for any object that is not a Location.
        return false;
    }

    /**
     * Mixes the hash of every field, in declaration order, into one int. Objects that are equal
     * under equals above always produce the same value.
     */
    @Override
    public int hashCode() {
        // Starts at 1. For each field it multiplies by 1000003 and then XORs in that field's hash,
        // using 0 for null. Example with objectId = 5: h goes from 1 to 1000003, then 1000003 ^ 5
        // = 1000006, and the same two steps repeat for name and every later field.
        int h = 1;
        // The multiplication overflows int for most inputs and wraps silently, which Java defines.
        // The wrapped bits remain part of the mix, and no exception is raised.
        h *= 1000003;
        h ^= (objectId == null) ? 0 : this.objectId.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : this.name.hashCode();
        h *= 1000003;
        h ^= (address == null) ? 0 : this.address.hashCode();
        h *= 1000003;
        h ^= (zipcode == null) ? 0 : this.zipcode.hashCode();
        h *= 1000003;
        h ^= (city == null) ? 0 : this.city.hashCode();
        h *= 1000003;
        h ^= (latitude == null) ? 0 : this.latitude.hashCode();
        h *= 1000003;
        h ^= (longitude == null) ? 0 : this.longitude.hashCode();
        h *= 1000003;
        h ^= (timeZone == null) ? 0 : this.timeZone.hashCode();
        h *= 1000003;
        h ^= (openFrom == null) ? 0 : this.openFrom.hashCode();
        h *= 1000003;
        h ^= (openTill == null) ? 0 : this.openTill.hashCode();
        h *= 1000003;
        h ^= (checkInActivated == null) ? 0 : this.checkInActivated.hashCode();
        h *= 1000003;
        h ^= (desksAvailable == null) ? 0 : this.desksAvailable.hashCode();
        h *= 1000003;
        h ^= (roomsAvailable == null) ? 0 : this.roomsAvailable.hashCode();
        h *= 1000003;
        h ^= (quadaRixSolutionId == null) ? 0 : this.quadaRixSolutionId.hashCode();
        h *= 1000003;
        h ^= (viewFutureDesks == null) ? 0 : this.viewFutureDesks.hashCode();
        h *= 1000003;
        h ^= (countPresentColleagues == null) ? 0 : this.countPresentColleagues.hashCode();
        h *= 1000003;
        h ^= (countFreeFavoriteDesks == null) ? 0 : this.countFreeFavoriteDesks.hashCode();
        h *= 1000003;
        h ^= (countFreeFavoriteRooms == null) ? 0 : this.countFreeFavoriteRooms.hashCode();
        h *= 1000003;
        h ^= (countFreeMyTeamZone == null) ? 0 : this.countFreeMyTeamZone.hashCode();
        h *= 1000003;
        h ^= (maxDayAheadRooms == null) ? 0 : this.maxDayAheadRooms.hashCode();
        h *= 1000003;
        h ^= (maxDayAheadDesks == null) ? 0 : this.maxDayAheadDesks.hashCode();
        h *= 1000003;
        h ^= (timeDifference == null) ? 0 : this.timeDifference.hashCode();
        h *= 1000003;
        h ^= (desks == null) ? 0 : this.desks.hashCode();
        h *= 1000003;
        h ^= (rooms == null) ? 0 : this.rooms.hashCode();
        h *= 1000003;
        h ^= (favourite == null) ? 0 : this.favourite.hashCode();
        h *= 1000003;
        h ^= (currentUserWorkspace == null) ? 0 : this.currentUserWorkspace.hashCode();
        h *= 1000003;
        h ^= (colorIdDesksAvailable == null) ? 0 : this.colorIdDesksAvailable.hashCode();
        h *= 1000003;
        h ^= (colorIdRoomsAvailable == null) ? 0 : this.colorIdRoomsAvailable.hashCode();
        h *= 1000003;
        h ^= (colorIdFavoriteDesksAvailable == null) ? 0 : this.colorIdFavoriteDesksAvailable.hashCode();
        h *= 1000003;
        h ^= (colorIdFavoriteRoomsAvailable == null) ? 0 : this.colorIdFavoriteRoomsAvailable.hashCode();
        h *= 1000003;
        h ^= (colorIdTeamZoneAvailable == null) ? 0 : this.colorIdTeamZoneAvailable.hashCode();
        h *= 1000003;
        h ^= (zones == null) ? 0 : this.zones.hashCode();
        h *= 1000003;
        h ^= (teamMembers == null) ? 0 : this.teamMembers.hashCode();
        h *= 1000003;
        // The final XOR covers countryId. A field added to equals must also be added here, or
        // equal objects could differ in hash.
        h ^= (countryId == null) ? 0 : this.countryId.hashCode();
        // The result depends on field order and on each list's contents at the moment of the call.
        return h;
    }

    /**
     * Mutable helper that gathers values before creating a Location. Every field starts as null,
     * and a field that is never set stays null in the built object. build can be called
     * repeatedly: each call creates a new Location from the builder's current values, and all of
     * them share the same list references.
     */
    static class Builder extends Location.Builder {

        /**
         * Plain non-final fields mirroring the outer class, with no synchronisation. Each setter
         * simply overwrites one of them.
         */
        private Integer objectId;
        private String name;
        private String address;
        private String zipcode;
        private String city;
        private Double latitude;
        private Double longitude;
        private String timeZone;
        private String openFrom;
        private String openTill;
        private Integer checkInActivated;
        private Integer desksAvailable;
        private Integer roomsAvailable;
        private String quadaRixSolutionId;
        private Integer viewFutureDesks;
        private Integer countPresentColleagues;
        private Integer countFreeFavoriteDesks;
        private Integer countFreeFavoriteRooms;
        private Integer countFreeMyTeamZone;
        private String maxDayAheadRooms;
        private String maxDayAheadDesks;
        private Integer timeDifference;
        private Integer desks;
        private Integer rooms;
        private Integer favourite;
        private Workspace currentUserWorkspace;
        private Integer colorIdDesksAvailable;
        private Integer colorIdRoomsAvailable;
        private Integer colorIdFavoriteDesksAvailable;
        private Integer colorIdFavoriteRoomsAvailable;
        private Integer colorIdTeamZoneAvailable;
        private ArrayList<Zone> zones;
        private ArrayList<TeamMemberV3> teamMembers;
        private String countryId;

        /**
         * Performs no validation, so an empty builder yields a Location whose 34 values are all
         * null. It does not reset the builder, so later setter calls affect only later builds.
         */
        @Override
        public Location build() {
            // Arguments follow the field declaration order, which must line up with the
            // constructor's parameter order. Same-typed neighbours such as desks and rooms would
            // compile even if swapped.
            return new AutoValue_Location(
                    objectId,
                    name,
                    address,
                    zipcode,
                    city,
                    latitude,
                    longitude,
                    timeZone,
                    openFrom,
                    openTill,
                    checkInActivated,
                    desksAvailable,
                    roomsAvailable,
                    quadaRixSolutionId,
                    viewFutureDesks,
                    countPresentColleagues,
                    countFreeFavoriteDesks,
                    countFreeFavoriteRooms,
                    countFreeMyTeamZone,
                    maxDayAheadRooms,
                    maxDayAheadDesks,
                    timeDifference,
                    desks,
                    rooms,
                    favourite,
                    currentUserWorkspace,
                    colorIdDesksAvailable,
                    colorIdRoomsAvailable,
                    colorIdFavoriteDesksAvailable,
                    colorIdFavoriteRoomsAvailable,
                    colorIdTeamZoneAvailable,
                    zones,
                    teamMembers,
                    countryId);
        }

        /**
         * Each setter stores its argument and returns this, so calls chain, as in
         * builder.objectId(1).name("A").build(). A repeated call replaces the earlier value, and
         * passing null sets the field back to unset.
         */
        @Override
        public Location.Builder objectId(Integer objectId){
            this.objectId = objectId;
            return this;
        }

        @Override
        public Location.Builder name(String name){
            this.name = name;
            return this;
        }

        @Override
        public Location.Builder address(String address){
            this.address = address;
            return this;
        }

        @Override
        public Location.Builder zipcode(String zipcode){
            this.zipcode = zipcode;
            return this;
        }

        @Override
        public Location.Builder city(String city){
            this.city = city;
            return this;
        }

        /**
         * Accepts null, NaN or any other Double without a range check. The value reaches the
         * Location exactly as given.
         */
        @Override
        public Location.Builder latitude(Double latitude){
            this.latitude = latitude;
            return this;
        }

        @Override
        public Location.Builder longitude(Double longitude){
            this.longitude = longitude;
            return this;
        }

        @Override
        public Location.Builder timeZone(String timeZone){
            this.timeZone = timeZone;
            return this;
        }

        @Override
        public Location.Builder openFrom(String openFrom){
            this.openFrom = openFrom;
            return this;
        }

        @Override
        public Location.Builder openTill(String openTill){
            this.openTill = openTill;
            return this;
        }

        @Override
        public Location.Builder checkInActivated(Integer checkInActivated){
            this.checkInActivated = checkInActivated;
            return this;
        }

        @Override
        public Location.Builder desksAvailable(Integer desksAvailable){
            this.desksAvailable = desksAvailable;
            return this;
        }

        @Override
        public Location.Builder roomsAvailable(Integer roomsAvailable){
            this.roomsAvailable = roomsAvailable;
            return this;
        }

        @Override
        public Location.Builder quadaRixSolutionId(String quadaRixSolutionId){
            this.quadaRixSolutionId = quadaRixSolutionId;
            return this;
        }

        @Override
        public Location.Builder viewFutureDesks(Integer viewFutureDesks){
            this.viewFutureDesks = viewFutureDesks;
            return this;
        }

        @Override
        public Location.Builder countPresentColleagues(Integer countPresentColleagues){
            this.countPresentColleagues = countPresentColleagues;
            return this;
        }

        @Override
        public Location.Builder countFreeFavoriteDesks(Integer countFreeFavoriteDesks){
            this.countFreeFavoriteDesks = countFreeFavoriteDesks;
            return this;
        }

        @Override
        public Location.Builder countFreeFavoriteRooms(Integer countFreeFavoriteRooms){
            this.countFreeFavoriteRooms = countFreeFavoriteRooms;
            return this;
        }

        @Override
        public Location.Builder countFreeMyTeamZone(Integer countFreeMyTeamZone){
            this.countFreeMyTeamZone = countFreeMyTeamZone;
            return this;
        }

        /**
         * Takes a String, matching the stored field, so no numeric form is required.
         */
        @Override
        public Location.Builder maxDayAheadRooms(String maxDayAheadRooms){
            this.maxDayAheadRooms = maxDayAheadRooms;
            return this;
        }

        @Override
        public Location.Builder maxDayAheadDesks(String maxDayAheadDesks){
            this.maxDayAheadDesks = maxDayAheadDesks;
            return this;
        }

        @Override
        public Location.Builder timeDifference(Integer timeDifference){
            this.timeDifference = timeDifference;
            return this;
        }

        @Override
        public Location.Builder desks(Integer desks){
            this.desks = desks;
            return this;
        }

        @Override
        public Location.Builder rooms(Integer rooms){
            this.rooms = rooms;
            return this;
        }

        @Override
        public Location.Builder favourite(Integer favourite){
            this.favourite = favourite;
            return this;
        }

        /**
         * Stores the Workspace reference as given. The built Location then compares and hashes
         * through that object.
         */
        @Override
        public Location.Builder currentUserWorkspace(Workspace currentUserWorkspace){
            this.currentUserWorkspace = currentUserWorkspace;
            return this;
        }

        @Override
        public Location.Builder colorIdDesksAvailable(Integer colorIdDesksAvailable){
            this.colorIdDesksAvailable = colorIdDesksAvailable;
            return this;
        }

        @Override
        public Location.Builder colorIdRoomsAvailable(Integer colorIdRoomsAvailable){
            this.colorIdRoomsAvailable = colorIdRoomsAvailable;
            return this;
        }

        @Override
        public Location.Builder colorIdFavoriteDesksAvailable(Integer colorIdFavoriteDesksAvailable){
            this.colorIdFavoriteDesksAvailable = colorIdFavoriteDesksAvailable;
            return this;
        }

        @Override
        public Location.Builder colorIdFavoriteRoomsAvailable(Integer colorIdFavoriteRoomsAvailable){
            this.colorIdFavoriteRoomsAvailable = colorIdFavoriteRoomsAvailable;
            return this;
        }

        @Override
        public Location.Builder colorIdTeamZoneAvailable(Integer colorIdTeamZoneAvailable){
            this.colorIdTeamZoneAvailable = colorIdTeamZoneAvailable;
            return this;
        }

        /**
         * Stores the caller's list without copying it. Elements added to that list before or after
         * build show up in every Location built from this builder.
         */
        @Override
        public Location.Builder zones(ArrayList<Zone> zones){
            this.zones = zones;
            return this;
        }

        /**
         * Shares the teamMembers list by reference, like zones.
         */
        @Override
        public Location.Builder teamMembers(ArrayList<TeamMemberV3> teamMembers){
            this.teamMembers = teamMembers;
            return this;
        }

        /**
         * Last setter, for the last field. It returns this like the others, so a chain can end
         * with .build().
         */
        @Override
        public Location.Builder countryId(String countryId){
            this.countryId = countryId;
            return this;
        }
    }
}
