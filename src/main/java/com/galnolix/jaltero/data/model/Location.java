/*
 * Immutable, Parcelable model of a location, read from JSON through the adapter that typeAdapter
 * supplies, which maps server keys such as seats and pinned onto the accessors. Helper methods
 * turn raw boxed fields into booleans, an address line, a map configuration, SpaceStatus color
 * resources, a time zone, timeline indexes and a booking-horizon check. Instances never change, so
 * setIsFavorite and setTeamMembers return new copies. Those copies are built by
 * copiedLocationBuilder, which carries every property across before one of them is overridden.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import app.filter.CompanyLocation2;

import app.evviza.ReservationTimeline;
import app.evviza.SpaceStatus;

import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;

/**
 * Extends CompanyLocation2, whose getObjectId is overridden further down.
 */
@AutoValue
public abstract class Location extends CompanyLocation2 implements Parcelable {

    // -------------------------------------------
    // Model

    @SerializedName("id")
    public abstract Integer objectId();

    @SerializedName("location_name")
    public abstract String name();

    public abstract String address();

    @SerializedName("postcode")
    public abstract String zipcode();

    public abstract String city();

    public abstract Double latitude();

    public abstract Double longitude();

    /**
     * getTimeZone passes this to ZoneId.of, so it must be a region or offset ID that ZoneId
     * accepts, such as Europe/Paris; anything else makes that call throw.
     */
    @SerializedName("timezone")
    public abstract String timeZone();

    /**
     * openFrom and openTill are parsed as ISO local times such as 08:00 or 18:30 by
     * getOpenFromIndex and getOpenTillIndex.
     */
    @SerializedName("open_from")
    public abstract String openFrom();

    @SerializedName("open_till")
    public abstract String openTill();

    @SerializedName("check_in_activated")
    public abstract Integer checkInActivated();

    @SerializedName("seats_available")
    public abstract Integer desksAvailable();

    @SerializedName("rooms_available")
    public abstract Integer roomsAvailable();

    @SerializedName("mi_solution_id")
    public abstract String quadaRixSolutionId();

    @SerializedName("view_future_seats")
    public abstract Integer viewFutureDesks();

    @SerializedName("count_present_colleagues")
    public abstract Integer countPresentColleagues();

    @SerializedName("count_free_favorite_seats")
    public abstract Integer countFreeFavoriteDesks();

    @SerializedName("count_free_favorite_rooms")
    public abstract Integer countFreeFavoriteRooms();

    @SerializedName("count_free_my_team_zone")
    public abstract Integer countFreeMyTeamZone();

    /**
     * isLocationEnabled parses this value with the pattern yyyy-MM-dd, so it is kept as a date
     * string rather than a day count.
     */
    @SerializedName("max_day_ahead_desks")
    public abstract String maxDayAheadDesks();

    @SerializedName("max_day_ahead_rooms")
    public abstract String maxDayAheadRooms();

    /**
     * The server's seats key backs desks(); the accessors rename seats to desks throughout, as
     * with seats_available and count_free_favorite_seats.
     */
    @SerializedName("seats")
    public abstract Integer desks();

    public abstract Integer rooms();

    /**
     * A value of 1 marks a pinned favourite. isFavorite reads it that way, and setIsFavorite
     * writes 1 or 0.
     */
    @SerializedName("pinned")
    public abstract Integer favourite();

    @SerializedName("current_user_workplace")
    public abstract Workspace currentUserWorkspace();

    @SerializedName("seats_available_color_id")
    public abstract Integer colorIdDesksAvailable();

    @SerializedName("rooms_available_color_id")
    public abstract Integer colorIdRoomsAvailable();

    @SerializedName("color_id_free_favorite_seats")
    public abstract Integer colorIdFavoriteDesksAvailable();

    @SerializedName("color_id_free_favorite_rooms")
    public abstract Integer colorIdFavoriteRoomsAvailable();

    @SerializedName("color_id_free_my_team_zone")
    public abstract Integer colorIdTeamZoneAvailable();

    public abstract ArrayList<Zone> zones();

    @SerializedName("country_id")
    public abstract String countryId();

    public abstract ArrayList<TeamMemberV3> teamMembers();

    @SerializedName("current_user_time_difference")
    public abstract Integer timeDifference();

    // -------------------------------------------
    // Other

    public boolean isCheckInActivated() {
        // Null counts as off and any positive value as on, so 2 behaves like 1 while 0 or a
        // negative value is off.
        return checkInActivated() != null && checkInActivated() > 0;
    }

    public boolean hasDesks() {
        // A null, zero or negative count means the location has no desks; hasRooms applies the
        // same rule to rooms.
        return desks() != null && desks() > 0;
    }

    public boolean hasRooms() {
        return rooms() != null && rooms() > 0;
    }

    public String getAddressString() {
        // Appends each non-null part followed by a space and trims the result. For example,
        // address Main 1, a null zipcode and city Town give Main 1 Town, and all three null give
        // an empty string.
        String address = "";
        if (address() != null) address += address() + " ";
        if (zipcode() != null) address += zipcode() + " ";
        if (city() != null) address += city() + " ";
        return address.trim();
    }

    public Boolean getViewFutureDesks() {
        // True only when viewFutureDesks is exactly 1, so 0 or 2 both give false.
        return viewFutureDesks() == 1;
    }

    public boolean isFavorite() {
        // Null or any value other than 1 reads as not favourite.
        return favourite() != null && favourite() == 1;
    }

    public MapConfig getMapConfig() {
        // A null or empty solution id yields null instead of a MapConfig, so callers must handle a
        // null result. Otherwise the id is paired with this location's latitude and longitude.
        if (quadaRixSolutionId() == null || quadaRixSolutionId().isEmpty()) {
            return null;
        }
        return new MapConfig(quadaRixSolutionId(), latitude(), longitude());
    }

    public Integer getColorResourceDesksAvailable() {
        // Each color getter hands one server color id to SpaceStatus.getLevelColor, which turns it
        // into a color resource. The five getters differ only in which id they pass.
        return SpaceStatus.getLevelColor(colorIdDesksAvailable());
    }

    public Integer getColorResourceRoomsAvailable() {
        return SpaceStatus.getLevelColor(colorIdRoomsAvailable());
    }

    public Integer getColorResourceFavoriteDesksAvailable() {
        return SpaceStatus.getLevelColor(colorIdFavoriteDesksAvailable());
    }

    public Integer getColorResourceFavoriteRoomsAvailable() {
        return SpaceStatus.getLevelColor(colorIdFavoriteRoomsAvailable());
    }

    public Integer getColorResourceTeamZoneAvailable() {
        return SpaceStatus.getLevelColor(colorIdTeamZoneAvailable());
    }

    public Boolean isLocationEnabled(String date) {
        try {
            // Only the desk horizon maxDayAheadDesks is compared, and a requested date on or
            // before it passes. A date equal to maxDayAheadDesks returns true, while the day after
            // returns false.
            LocalDate maxDate = LocalDate.parse(this.maxDayAheadDesks(), DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            LocalDate requestedDate = LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            return maxDate.isAfter(requestedDate) || maxDate.isEqual(requestedDate);
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    public ZoneId getTimeZone() {
        // Throws if timeZone() is null or not a valid zone ID.
        return ZoneId.of(timeZone());
    }

    public Integer getOpenFromIndex(WorkspaceKind workspaceKind) {
        // Parses openFrom as a local time and lets ReservationTimeline.timeToIndex map it to a
        // timeline index for the given workspace kind. A null or malformed openFrom throws here,
        // and getOpenTillIndex does the same with openTill.
        return ReservationTimeline.timeToIndex(LocalTime.parse(openFrom()), workspaceKind);
    }

    public Integer getOpenTillIndex(WorkspaceKind workspaceKind) {
        return ReservationTimeline.timeToIndex(LocalTime.parse(openTill()), workspaceKind);
    }

    // -------------------------------------------
    // Manually Implemented Copy

    public Location setIsFavorite(boolean isFavorite) {
        // Returns a new Location and leaves this one unchanged; true stores 1 and false stores 0,
        // the values isFavorite checks.
        return Location.copiedLocationBuilder(this)
            .favourite(isFavorite ? 1 : 0)
            .build();
    }

    public Location setTeamMembers(ArrayList<TeamMemberV3> teamMembers) {
        // Returns a copy whose team members are replaced, with every other property taken from
        // copiedLocationBuilder.
        return Location.copiedLocationBuilder(this)
            .teamMembers(teamMembers)
            .build();
    }

    @Override
    public int getObjectId() {
        // A missing id is reported as -1, so callers of this int-returning override get a sentinel
        // instead of an unboxing failure.
        if (objectId() == null) {
            return -1;
        }
        return objectId();
    }

    // -------------------------------------------
    // Boilerplate

    public static TypeAdapter<Location> typeAdapter(Gson gson) {
        // Gives Gson the generated adapter, which maps the SerializedName keys above onto the
        // properties.
        return new $AutoValue_Location.GsonTypeAdapter(gson);
    }

    private static Builder copiedLocationBuilder(Location location) {
        // Copies all 34 properties into a fresh builder. Any property added to the model must also
        // be added here, or build() will see it unset when setIsFavorite or setTeamMembers makes a
        // copy.
        return Location.builder()
            .objectId(location.objectId())
            .name(location.name())
            .address(location.address())
            .zipcode(location.zipcode())
            .city(location.city())
            .latitude(location.latitude())
            .longitude(location.longitude())
            .timeZone(location.timeZone())
            .openFrom(location.openFrom())
            .openTill(location.openTill())
            .checkInActivated(location.checkInActivated())
            .desksAvailable(location.desksAvailable())
            .roomsAvailable(location.roomsAvailable())
            .quadaRixSolutionId(location.quadaRixSolutionId())
            .viewFutureDesks(location.viewFutureDesks())
            .countPresentColleagues(location.countPresentColleagues())
            .countFreeFavoriteDesks(location.countFreeFavoriteDesks())
            .countFreeFavoriteRooms(location.countFreeFavoriteRooms())
            .countFreeMyTeamZone(location.countFreeMyTeamZone())
            .maxDayAheadRooms(location.maxDayAheadRooms())
            .maxDayAheadDesks(location.maxDayAheadDesks())
            .desks(location.desks())
            .rooms(location.rooms())
            .favourite(location.favourite())
            .currentUserWorkspace(location.currentUserWorkspace())
            .colorIdDesksAvailable(location.colorIdDesksAvailable())
            .colorIdRoomsAvailable(location.colorIdRoomsAvailable())
            .colorIdFavoriteDesksAvailable(location.colorIdFavoriteDesksAvailable())
            .colorIdFavoriteRoomsAvailable(location.colorIdFavoriteRoomsAvailable())
            .colorIdTeamZoneAvailable(location.colorIdTeamZoneAvailable())
            .zones(location.zones())
            .timeDifference(location.timeDifference())
            .teamMembers(location.teamMembers())
            .countryId(location.countryId());
    }

    public static Builder builder() {
        // Creates an empty generated builder, which copiedLocationBuilder fills from an existing
        // instance.
        return new $$AutoValue_Location.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder objectId(Integer objectId);
        public abstract Builder name(String name);
        public abstract Builder address(String address);
        public abstract Builder zipcode(String zipcode);
        public abstract Builder city(String city);
        public abstract Builder latitude(Double latitude);
        public abstract Builder longitude(Double longitude);
        public abstract Builder timeZone(String timeZone);
        public abstract Builder openFrom(String openFrom);
        public abstract Builder openTill(String openTill);
        public abstract Builder checkInActivated(Integer checkInActivated);
        public abstract Builder desksAvailable(Integer desksAvailable);
        public abstract Builder roomsAvailable(Integer roomsAvailable);
        public abstract Builder quadaRixSolutionId(String quadaRixSolutionId);
        public abstract Builder viewFutureDesks(Integer viewFutureDesks);
        public abstract Builder countPresentColleagues(Integer countPresentColleagues);
        public abstract Builder countFreeFavoriteDesks(Integer countFreeFavoriteDesks);
        public abstract Builder countFreeFavoriteRooms(Integer countFreeFavoriteRooms);
        public abstract Builder countFreeMyTeamZone(Integer countFreeMyTeamZone);
        public abstract Builder maxDayAheadDesks(String maxDayAheadDesks);
        public abstract Builder maxDayAheadRooms(String maxDayAheadRooms);
        public abstract Builder desks(Integer desks);
        public abstract Builder rooms(Integer rooms);
        public abstract Builder favourite(Integer favourite);
        public abstract Builder currentUserWorkspace(Workspace currentUserWorkspace);
        public abstract Builder colorIdDesksAvailable(Integer colorIdDesksAvailable);
        public abstract Builder colorIdRoomsAvailable(Integer colorIdRoomsAvailable);
        public abstract Builder colorIdFavoriteDesksAvailable(Integer colorIdFavoriteDesksAvailable);
        public abstract Builder colorIdFavoriteRoomsAvailable(Integer colorIdFavoriteRoomsAvailable);
        public abstract Builder colorIdTeamZoneAvailable(Integer colorIdTeamZoneAvailable);
        public abstract Builder zones(ArrayList<Zone> zones);
        public abstract Builder countryId(String countryId);
        public abstract Builder teamMembers(ArrayList<TeamMemberV3> teamMembers);
        public abstract Builder timeDifference(Integer timeDifference);
        public abstract Location build();
    }
}
