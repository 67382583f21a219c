/*
 * Value class for one desk or room as sent by the server, where flags arrive as integers and the
 * category as a letter. Helper methods turn these into booleans, a WorkplaceKind, a parsed Date
 * and a full photo URL. Each set* method leaves the instance untouched and returns a copy made by
 * copiedWorkplaceBuilder with one property replaced. getAvailabilityNow combines office hours, the
 * reservation list and the occupied flag into one WorkplaceAvailability, comparing reservation
 * start and end indices with the current index from OfficeHours.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcelable;

import utils.OfficeHours;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jf.q_2;

import org.threeten.bp.format.DateTimeFormatter;

import config.ApiUrls;

import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class Workplace implements Parcelable {

    /**
     * Used by getDate to parse date() strings of the form yyyy-MM-dd.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Gives Gson the streaming adapter that reads and writes this class.
     */
    public static TypeAdapter<Workplace> typeAdapter(Gson gson) {
        return new $AutoValue_Workplace.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder objectId(Long objectId);

        public abstract Builder code(String code);

        public abstract Builder name(String name);

        public abstract Builder type(String type);

        public abstract Builder checkedIn(Integer checkedIn);

        public abstract Builder category(String category);

        public abstract Builder zoneId(Integer zoneId);

        public abstract Builder clusterId(Integer clusterId);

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

        public abstract Builder active(Integer active);

        public abstract Builder favourite(Integer favourite);

        public abstract Builder occupied(Integer occupied);

        public abstract Builder reservations(List<Reservation> reservations);

        public abstract Builder zone(Zone zone);

        public abstract Workplace build();
    }

    @SerializedName("id")
    public abstract Long objectId();

    public abstract String code();

    public abstract String name();

    public abstract String type();

    public abstract String category();

    @SerializedName("zone_id")
    public abstract Integer zoneId();

    @SerializedName("cluster_id")
    public abstract Integer clusterId();

    @SerializedName("location_id")
    public abstract Integer locationId();

    @SerializedName("image_id")
    public abstract Integer imageId();

    @SerializedName("image_descr")
    public abstract String imageDescription();

    @SerializedName("type_descr")
    public abstract String typeDescription();

    @SerializedName("photo")
    public abstract String photo();

    @SerializedName("infotext")
    public abstract String description();

    public abstract Integer capacity();

    @SerializedName("checked_in")
    public abstract Integer checkedIn();

    @SerializedName("future_res_allowed")
    public abstract Integer futureReservationAllowed();

    public abstract Integer active();

    @SerializedName("favorite")
    public abstract Integer favourite();

    public abstract Integer bookable();

    public abstract String date();

    @SerializedName("occ")
    public abstract Integer occupied();

    public abstract List<Reservation> reservations();

    public abstract Zone zone();

    /**
     * Null, zero or negative counts as false; isFavourite, isFutureReservationAllowed, isCheckedIn
     * and isOccupied apply the same test.
     */
    public Boolean isActive() {
        return active() != null && active() > 0;
    }

    public Boolean isFavourite() {
        return favourite() != null && favourite() > 0;
    }

    /**
     * Unlike the other flags, any non-zero value counts, so -1 is bookable.
     */
    public Boolean isBookable() {
        return bookable() != null && bookable() != 0;
    }

    public Boolean isFutureReservationAllowed() {
        return futureReservationAllowed() != null && futureReservationAllowed() > 0;
    }

    /**
     * Only the exact letter R marks a room; getWorkplaceKind treats null or any other value as a
     * desk.
     */
    public Boolean isRoom() {
        return category() != null && category().equals("R");
    }

    public Boolean isCheckedIn() {
        return checkedIn() != null && checkedIn() > 0;
    }

    public Boolean isOccupied() {
        return occupied() != null && occupied() > 0;
    }

    /**
     * Returns -1 instead of null when no cluster is set.
     */
    public Integer getClusterId() {
        return clusterId() == null ? -1 : clusterId();
    }

    /**
     * Prefixes the relative photo path from photo() with the API base URL.
     */
    public String getPhoto() {
        return ApiUrls.getBaseUrl() + this.photo();
    }

    /**
     * Being outside office hours wins before any reservation is checked. reservations() must not
     * be null; an empty list falls through to the occupancy check. With useWorkPlaceOfficeHours
     * true, a reservation whose start index is at or before the current index and whose end index
     * is after it makes the workplace UNAVAILABLE. A reservation that starts later only marks it
     * partly reserved. With the flag false, the first reservation alone decides: UNAVAILABLE if it
     * spans from the opening index to the closing index, otherwise PARTIALLY_RESERVED.
     */
    public WorkplaceAvailability getAvailabilityNow(Location location, boolean useWorkPlaceOfficeHours) {
        if(!OfficeHours.isWithinOfficeHours(location, getWorkplaceKind(), useWorkPlaceOfficeHours)) {
            return WorkplaceAvailability.OUTSIDE_OFFICE_HOURS;
        }
        boolean partlyReserved = false;
        for (Reservation reservation : reservations()) {
            int currentIndex = OfficeHours.getCurrentIndex(location.getTimeZone(), getWorkplaceKind());
            // Example with the flag true and current index 10: a reservation from 8 to 12 returns
            // UNAVAILABLE, while 8 to 10 does not, since its end is not after 10.
            if ((reservation.getReservationEndIndex(getWorkplaceKind()) > currentIndex) && reservation.getReservationStartIndex(getWorkplaceKind()) <= currentIndex && (useWorkPlaceOfficeHours)) {
                return WorkplaceAvailability.UNAVAILABLE;
            } else if(!useWorkPlaceOfficeHours){
                if (reservation.getReservationEndIndex(getWorkplaceKind()) >= location.getOpenTillIndex(getWorkplaceKind()) && reservation.getReservationStartIndex(getWorkplaceKind()) <= location.getOpenFromIndex(getWorkplaceKind())) {
                    return WorkplaceAvailability.UNAVAILABLE;
                } else {
                    return WorkplaceAvailability.PARTIALLY_RESERVED;
                }
            }
            // Only reached with the flag true. A reservation still to come, e.g. 12 to 14 at index
            // 10, marks partial reservation; one that has already ended is ignored.
            if (currentIndex < reservation.getReservationStartIndex(getWorkplaceKind())) {
                partlyReserved = true;
            }
        }
        // Occupancy outranks partial reservation but not a current reservation, which has already
        // returned.
        if (isOccupied()) {
            return WorkplaceAvailability.OCCUPIED;
        }
        return partlyReserved ? WorkplaceAvailability.PARTIALLY_RESERVED : WorkplaceAvailability.AVAILABLE;
    }

    /**
     * Anything but category R, including null, maps to DESK; ALL is never returned.
     */
    public WorkplaceKind getWorkplaceKind() {
        return isRoom() ? WorkplaceKind.ROOM : WorkplaceKind.DESK;
    }

    /**
     * Returns null both when date() is absent and when it can't be parsed.
     */
    public Date getDate() {
        if (date() != null) {
            try {
                return dateFormat.parse(date());
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Keeps R and rewrites every other value to S; category must be non-null, since equals is
     * called on it.
     */
    public Workplace setCategory(String category) {
        if (category.equals("R")) {
            return Workplace.copiedWorkplaceBuilder(this).category(category).build();
        }
        return Workplace.copiedWorkplaceBuilder(this).category("S").build();

    }

    /**
     * A null argument returns this unchanged; otherwise returns a copy whose date string is what
     * the argument produces for a yyyy-MM-dd formatter.
     */
    public Workplace setDate(q_2 date) {
        if (date != null) {
            DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            return Workplace.copiedWorkplaceBuilder(this).date(date.n(format)).build();
        }
        return this;
    }

    /**
     * Stores true as 1 and false as 0, which isFavourite reads back through its > 0 test.
     */
    public Workplace setFavourite(Boolean favourite) {
        return Workplace.copiedWorkplaceBuilder(this).favourite(favourite ? 1 : 0).build();
    }

    public Workplace setReservations(List<Reservation> reservations) {
        return Workplace.copiedWorkplaceBuilder(this).reservations(reservations).build();
    }

    public Workplace setZone(Zone zone) {
        return Workplace.copiedWorkplaceBuilder(this).zone(zone).build();
    }

    /**
     * Copies all 23 properties so each set* method changes exactly one. A property added to
     * Builder must also be copied here, or every copy would leave it unset.
     */
    private static Builder copiedWorkplaceBuilder(Workplace workplace) {
        return builder()
                .objectId(workplace.objectId())
                .code(workplace.code())
                .name(workplace.name())
                .type(workplace.type())
                .checkedIn(workplace.checkedIn())
                .category(workplace.category())
                .zoneId(workplace.zoneId())
                .clusterId(workplace.clusterId())
                .locationId(workplace.locationId())
                .imageId(workplace.imageId())
                .imageDescription(workplace.imageDescription())
                .typeDescription(workplace.typeDescription())
                .photo(workplace.photo())
                .description(workplace.description())
                .bookable(workplace.bookable())
                .date(workplace.date())
                .capacity(workplace.capacity())
                .futureReservationAllowed(workplace.futureReservationAllowed())
                .active(workplace.active())
                .favourite(workplace.favourite())
                .occupied(workplace.occupied())
                .reservations(workplace.reservations())
                .zone(workplace.zone());

    }

    /**
     * Starts an empty builder; copiedWorkplaceBuilder fills it from an existing instance.
     */
    public static Builder builder() {
        return new $$AutoValue_Workplace.Builder();
    }
}
