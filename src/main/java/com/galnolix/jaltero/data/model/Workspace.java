/*
 * Immutable workspace record read from JSON by the generated Gson adapter, in which every property
 * is @Nullable. Derived getters turn the raw integer flags, the color code and the date string
 * into booleans, colors and a Date, and join the photo path to the API base URL. Each set method
 * leaves the instance untouched and returns a new Workspace made by copiedWorkspaceBuilder, which
 * copies every property before one is replaced. setFavorite also rebuilds the nested WorkspaceSelf
 * the same way.
 */
package com.galnolix.jaltero.data.model;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.env.ApiConfig;

import app.evviza.SpaceStatus;

/**
 * A simple POJO to store workspace data.
 */

@AutoValue
public abstract class Workspace implements Parcelable {

    @SerializedName("id")
    @Nullable
    abstract public Long objectId();

    @Nullable
    abstract public String code();

    @Nullable
    abstract public String name();

    @Nullable
    abstract public String type();

    @Nullable
    abstract public String category();

    @SerializedName("zone_id")
    @Nullable
    abstract public Integer zoneId();

    @SerializedName("zone_name")
    @Nullable
    abstract public String zoneName();

    @SerializedName("location_id")
    @Nullable
    abstract public Integer locationId();

    @SerializedName("image_id")
    @Nullable
    abstract public Integer imageId();

    @SerializedName("image_descr")
    @Nullable
    abstract public String imageDescription();

    @SerializedName("type_descr")
    @Nullable
    abstract public String typeDescription();

    @SerializedName("photo")
    @Nullable
    abstract public String photo();

    @SerializedName("infotext")
    @Nullable
    abstract public String description();

    @Nullable
    abstract public Integer bookable();

    @Nullable
    abstract public String date();

    @Nullable
    abstract public Integer capacity();

    @SerializedName("future_res_allowed")
    @Nullable
    abstract public Integer futureReservationAllowed();

    @SerializedName("occ")
    @Nullable
    abstract public Integer occupied();

    @SerializedName("color_code")
    @Nullable
    abstract public String colorCode();

    @SerializedName("outlook_deeplink")
    @Nullable
    abstract public Integer outlookEnabled();

    @SerializedName("manually_bookable")
    @Nullable
    abstract public Integer manuallyBookable();

    @Nullable
    abstract public List<Reservation> reservations();

    @Nullable
    abstract public Zone zone();

    /**
     * Per-user data for this workspace; when it is absent, isFavorite is false and setFavorite
     * does nothing.
     */
    @SerializedName("self")
    @Nullable
    abstract public WorkspaceSelf self();

    @Nullable
    @SerializedName("timeslots")
    abstract public List<TimeSlot> timeSlots();

    @SerializedName("floor_id")
    @Nullable
    abstract public Integer floorId();

    @SerializedName("floor_name")
    @Nullable
    abstract public String floorName();

    @SerializedName("type_image_uri")
    @Nullable
    abstract public String typeImageUri();

    //for getting date object
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    @Nullable
    public String getPhoto() {
        // Plain concatenation: a null photo() still yields a non-null string ending in the text
        // null, and no separator is added between base URL and path.
        String fullUrl = ApiConfig.getBaseUrl() + photo();
        return fullUrl;
    }

    public Boolean isRoom() {
        // Compares the kind mapped from category() with ROOM, so the answer depends only on
        // category.
        return getWorkspaceKind() == WorkspaceKind.ROOM;
    }

    @NonNull
    public WorkspaceKind getWorkspaceKind() {
        return WorkspaceKind.getWorkspaceKindByApiValue(category());
    }

    public Boolean isFavorite() {
        // Without a self object the workspace counts as not favorited; otherwise only a favorited
        // flag of exactly 1 counts.
        if (self() == null) {
            return false;
        }
        return self().isFavorite() == 1;
    }

    public Workspace setFavorite(Boolean isFavorite) {
        // When self() is null the call returns this unchanged, so the favorite state cannot be set
        // until the self object exists.
        if (self() == null) {
            return this;
        }
        // Copies the workspace and swaps in a new WorkspaceSelf carrying the flag as 1 or 0.
        return copiedWorkspaceBuilder(this).self(self().setIsFavorite(isFavorite)).build();
    }

    public Boolean isOccupied() {
        // Either source is enough: occ 2 with color F gives true, occ null or 0 with color O gives
        // true, and occ 0 with color F gives false.
        return (occupied() != null && occupied() > 0) || (colorCode() != null && Objects.equals(colorCode(), "O"));
    }

    public Boolean isFutureReservationAllowed() {
        // Only positive values count: null, 0 and negative values all give false, as in the next
        // two checks.
        return futureReservationAllowed() != null && futureReservationAllowed() > 0;
    }

    public Boolean isManuallyBookable() {
        return manuallyBookable() != null && manuallyBookable() > 0;
    }

    public Boolean isOutlookEnabled() {
        return outlookEnabled() != null && outlookEnabled() > 0;
    }

    public Boolean isBookable() {
        // Unlike the three checks above, any non-zero value counts, so bookable -1 gives true
        // while futureReservationAllowed -1 gives false.
        return this.bookable() != null && this.bookable() != 0;
    }

    @Nullable
    public Date getDate() {
        // Parses with the class-wide yyyy-MM-dd formatter; a null date string and one the
        // formatter rejects both give null, so callers cannot tell them apart.
        if (date() != null) {
            try {
                return dateFormat.parse(date());
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }

    public int getBorderColor(Context context) {
        // Both color getters hand the raw color code and the Context to SpaceStatus; this class
        // does no mapping of its own.
        return SpaceStatus.getStatusColor(context, colorCode());
    }

    public int getBackgroundColor(Context context) {
        return SpaceStatus.getFillColor(context, colorCode());
    }

    //setter to update date
    public Workspace setDate(String date) {
        // A null date is ignored and this is returned, so setDate cannot clear an existing date,
        // whereas setReservations and setColorCode accept null.
        if (date != null) {
            return copiedWorkspaceBuilder(this).date(date).build();
        }
        return this;
    }

    public Workspace setReservations(List<Reservation> reservations) {
        return copiedWorkspaceBuilder(this).reservations(reservations).build();
    }

    //setter to update colorCode
    public Workspace setColorCode(String colorCode) {
        return copiedWorkspaceBuilder(this).colorCode(colorCode).build();
    }

    public boolean areReservationsEqual(Workspace other) {
        // Order-insensitive comparison: sizes must match and each reservation here must be
        // contained in the other list, using Reservation equality. With duplicates, [a, a] against
        // [a, b] passes both checks and returns true.
        if (other == null) {
            return false;
        }

        if (this.reservations() == null || other.reservations() == null) {
            // Both lists null counts as equal; exactly one null is unequal, including null against
            // an empty list.
            return this.reservations() == null && other.reservations() == null;
        }

        if (this.reservations().size() != other.reservations().size()) {
            return false;
        }

        for (Reservation reservation : this.reservations()) {
            if (!other.reservations().contains(reservation)) {
                return false;
            }
        }

        return true;
    }

    public Workspace setZone(Zone zone) {
        return copiedWorkspaceBuilder(this).zone(zone).build();
    }

    /**
     * Keeps category "R"; any other value becomes "S".
     **/
    public Workspace setCategory(String categoryToUpdate) {
        // The argument must be non-null since equals is called on it, and the match is
        // case-sensitive, so r becomes S.
        if (categoryToUpdate.equals("R")) {
            return copiedWorkspaceBuilder(this).category(categoryToUpdate).build();
        } else {
            return copiedWorkspaceBuilder(this).category("S").build();
        }

    }

    /**
     * Copies all 28 properties to start a modified copy. Because every property is nullable, one
     * left out here would not make build fail but would silently become null in every copy made by
     * the set methods, so a new property must be added here too.
     */
    private static Builder copiedWorkspaceBuilder(Workspace workspace) {
        return Workspace.builder()
                .objectId(workspace.objectId())
                .code(workspace.code())
                .name(workspace.name())
                .type(workspace.type())
                .category(workspace.category())
                .zoneId(workspace.zoneId())
                .locationId(workspace.locationId())
                .imageId(workspace.imageId())
                .imageDescription(workspace.imageDescription())
                .typeDescription(workspace.typeDescription())
                .photo(workspace.photo())
                .description(workspace.description())
                .bookable(workspace.bookable())
                .date(workspace.date())
                .capacity(workspace.capacity())
                .futureReservationAllowed(workspace.futureReservationAllowed())
                .occupied(workspace.occupied())
                .colorCode(workspace.colorCode())
                .outlookEnabled(workspace.outlookEnabled())
                .manuallyBookable(workspace.manuallyBookable())
                .reservations(workspace.reservations())
                .zone(workspace.zone())
                .self(workspace.self())
                .timeSlots(workspace.timeSlots())
                .floorId(workspace.floorId())
                .floorName(workspace.floorName())
                .zoneName(workspace.zoneName())
                .typeImageUri(workspace.typeImageUri());
    }

    public static Builder builder() {
        return new $$AutoValue_Workspace.Builder();
    }

    public static TypeAdapter<Workspace> typeAdapter(Gson gson) {
        return new $AutoValue_Workspace.GsonTypeAdapter(gson);
    }

    /**
     * Setters match the accessors one to one by name and build returns the immutable Workspace;
     * typeImageUri takes a parameter named imageUri.
     */
    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder objectId(Long objectId);

        public abstract Builder code(String code);

        public abstract Builder name(String name);

        public abstract Builder type(String type);

        public abstract Builder category(String category);

        public abstract Builder zoneId(Integer zoneId);

        public abstract Builder zoneName(String zoneName);

        public abstract Builder locationId(Integer locationId);

        public abstract Builder imageId(Integer imageId);

        public abstract Builder imageDescription(String imageDescription);

        public abstract Builder typeDescription(String typeDescription);

        public abstract Builder photo(String photo);

        public abstract Builder description(String description);

        public abstract Builder bookable(Integer bookable);

        public abstract Builder date(String date);

        public abstract Builder capacity(Integer capacity);

        public abstract Builder futureReservationAllowed(Integer futureReservationAllowed);

        public abstract Builder occupied(Integer occupied);

        public abstract Builder colorCode(String colorCode);

        public abstract Builder outlookEnabled(Integer outlookEnabled);

        public abstract Builder manuallyBookable(Integer manuallyBookable);

        public abstract Builder reservations(List<Reservation> reservations);

        public abstract Builder zone(Zone zone);

        public abstract Builder self(WorkspaceSelf self);

        public abstract Builder timeSlots(List<TimeSlot> timeSlots);

        public abstract Builder floorId(Integer floorId);

        public abstract Builder floorName(String floorName);

        public abstract Builder typeImageUri(String imageUri);

        public abstract Workspace build();
    }
}
