/*
 * Holds one reservation as read from JSON and turns its time strings into timeline indices for a
 * given workspace kind. The index helpers parse timeFrom and timeUntil with LocalTime.parse and
 * pass the result to ReservationTimeline, and MapsWorkspaceModel uses them to lay reservations out
 * as periods and arcs. Integer flags are exposed as booleans, and a transient presence value can
 * shadow the checked-in flag at runtime.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import app.evviza.ReservationTimeline;
import org.threeten.bp.LocalTime;
import app.env.ApiConfig;

/**
 * AutoValue derives equals and hashCode from the abstract properties only, so the present field
 * below plays no part in equality.
 */
@AutoValue
public abstract class Reservation implements Parcelable {

    @SerializedName("id")
    public abstract Integer objectId();

    @SerializedName("workplace_id")
    public abstract Long workspaceId();

    @SerializedName("time_from")
    public abstract String timeFrom();

    @SerializedName("time_till")
    public abstract String timeUntil();

    @SerializedName("status")
    public abstract String status();

    @SerializedName("user_id")
    public abstract Integer userId();

    @SerializedName("photo")
    public abstract String photo();

    @SerializedName("visible")
    public abstract Integer visible();

    @SerializedName("full_name")
    public abstract String fullName();

    @SerializedName("user_sub")
    public abstract String userSub();

    @SerializedName("li")
    public abstract Integer linkedIn();

    @SerializedName("rtype")
    public abstract Integer type();

    @SerializedName("descr")
    public abstract String description();

    @SerializedName("checked_in")
    public abstract Integer isCheckedIn();

    @SerializedName("self")
    public abstract ReservationSelf self();

    @SerializedName("user")
    public abstract ReservationUser user();

    /**
     * Prefixes the API base URL to the stored path. A null photo stays null, which
     * MapsWorkspaceModel checks before it sets the LinkedIn flag.
     */
    public String getPhoto() {
        if (photo() == null) return null;
        return ApiConfig.getBaseUrl() + photo();
    }

    /**
     * LocalTime.parse accepts forms such as 09:30 or 09:30:00 and throws DateTimeParseException on
     * anything else, before the time reaches the timeline mapping.
     */
    public Integer getReservationStartIndex(WorkspaceKind workspaceKind) {
        return ReservationTimeline.timeToIndex(LocalTime.parse(timeFrom()), workspaceKind);
    }

    public Integer getReservationEndIndex(WorkspaceKind workspaceKind) {
        // An end at 00:00 is read as running to the end of the day.
        int end = ReservationTimeline.timeToIndex(LocalTime.parse(timeUntil()), workspaceKind);
        // Example: a 22:00 to 00:00 booking gets the day's total index count as its end instead of
        // 0, so its end still lies after its start.
        return end == 0 ? ReservationTimeline.totalTimeIndices(workspaceKind) : end;
    }

    public LocalTime getReservationLocalTimeFrom() {
        return LocalTime.parse(timeFrom());
    }

    /**
     * A null flag counts as false; otherwise only the value 1 is true.
     */
    public Boolean hasLinkedIn() {
        if (linkedIn() == null) return false;
        return linkedIn() == 1;
    }

    /**
     * True only when the flag is exactly 1.
     */
    public Boolean isVisible() {
        return visible() == 1;
    }

    /** Set by the presence timer when the presence at the workspace ended; the check-in until then. */
    private transient Boolean present;

    /**
     * Once setPresent has run, its value wins for the life of this object. Until then a checked-in
     * flag of 1 means present, and Integer.equals treats a null flag as not present.
     */
    public boolean isPresent() {
        return present != null ? present : Integer.valueOf(1).equals(isCheckedIn());
    }

    public void setPresent(boolean present) {
        this.present = present;
    }

    public static Builder builder() {
        return new $$AutoValue_Reservation.Builder();
    }

    /**
     * Copies all sixteen properties into a new builder so chosen fields can be replaced before
     * build(); the transient present value is not carried over.
     */
    private static Builder copiedReservationBuilder(Reservation reservation) {
        return builder()
                .objectId(reservation.objectId())
                .workspaceId(reservation.workspaceId())
                .timeFrom(reservation.timeFrom())
                .timeUntil(reservation.timeUntil())
                .status(reservation.status())
                .userId(reservation.userId())
                .photo(reservation.photo())
                .visible(reservation.visible())
                .linkedIn(reservation.linkedIn())
                .fullName(reservation.fullName())
                .userSub(reservation.userSub())
                .description(reservation.description())
                .type(reservation.type())
                .isCheckedIn(reservation.isCheckedIn())
                .user(reservation.user())
                .self(reservation.self());
    }

    /**
     * The adapter works on the abstract properties only, so present is never read from or written
     * to JSON.
     */
    public static TypeAdapter<Reservation> typeAdapter(Gson gson) {
        return new $AutoValue_Reservation.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder objectId(Integer value);
        public abstract Builder workspaceId(Long value);
        public abstract Builder timeFrom(String value);
        public abstract Builder timeUntil(String value);
        public abstract Builder status(String value);
        public abstract Builder userId(Integer value);
        public abstract Builder photo(String value);
        public abstract Builder visible(Integer value);
        public abstract Builder fullName(String value);
        public abstract Builder userSub(String value);
        public abstract Builder linkedIn(Integer value);
        public abstract Builder type(Integer value);
        public abstract Builder description(String value);
        public abstract Builder isCheckedIn(Integer value);
        public abstract Builder self(ReservationSelf value);
        public abstract Builder user(ReservationUser value);

        public abstract Reservation build();
    }
}
