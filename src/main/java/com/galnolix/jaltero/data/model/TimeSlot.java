/*
 * Describes one reservation time slot from JSON as plain strings for the date and the from and
 * till times, together with the reservation id and a past flag. Nothing here parses the strings
 * into times.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class TimeSlot implements Parcelable {

    @SerializedName("reservation_id")
    public abstract Integer reservationId();

    @SerializedName("date")
    public abstract String date();

    @SerializedName("from")
    public abstract String from();

    @SerializedName("till")
    public abstract String till();

    /**
     * Kept as the raw Integer from JSON, unlike Period, which stores past as a boolean.
     */
    @SerializedName("past")
    public abstract Integer isPast();

    public static Builder builder() {
        return new $$AutoValue_TimeSlot.Builder();
    }

    /**
     * Copies all five fields into a new builder so single values can be replaced before build().
     */
    private static Builder copiedTimeSlotBuilder(TimeSlot timeSlot) {
        return builder()
                .date(timeSlot.date())
                .from(timeSlot.from())
                .till(timeSlot.till())
                .reservationId(timeSlot.reservationId())
                .isPast(timeSlot.isPast());
    }

    public static TypeAdapter<TimeSlot> typeAdapter(Gson gson) {
        return new $AutoValue_TimeSlot.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder reservationId(Integer value);

        public abstract Builder date(String value);

        public abstract Builder from(String value);

        public abstract Builder till(String value);

        public abstract Builder isPast(Integer value);

        public abstract TimeSlot build();
    }

}
