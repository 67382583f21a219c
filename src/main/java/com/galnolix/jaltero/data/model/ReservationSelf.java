/*
 * Carries four integer flags from a reservation's "self" JSON object, read under the keys update,
 * update_interval, delete and checkin. The flags are primitive ints, so each one has to be set
 * before the builder can build an instance.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class ReservationSelf implements Parcelable {

    @SerializedName("update")
    public abstract int reservationEditable();

    @SerializedName("update_interval")
    public abstract int reservationTimeEditable();

    @SerializedName("delete")
    public abstract int reservationDeletable();

    @SerializedName("checkin")
    public abstract int isCheckInAvailable();

    public static Builder builder() {
        return new $$AutoValue_ReservationSelf.Builder();
    }

    /**
     * Copies all four flags into a new builder so one flag can be changed before build() without
     * touching the source object.
     */
    private static Builder copiedWorkspaceSelfBuilder(ReservationSelf reservationSelf) {
        return builder()
                .isCheckInAvailable(reservationSelf.isCheckInAvailable())
                .reservationEditable(reservationSelf.reservationEditable())
                .reservationDeletable(reservationSelf.reservationDeletable())
                .reservationTimeEditable(reservationSelf.reservationTimeEditable());
    }

    /**
     * Gson adapter bound to the given Gson instance for reading and writing the nested self
     * object.
     */
    public static TypeAdapter<ReservationSelf> typeAdapter(Gson gson) {
        return new $AutoValue_ReservationSelf.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder isCheckInAvailable(int value);

        public abstract Builder reservationEditable(int value);

        public abstract Builder reservationDeletable(int value);

        public abstract Builder reservationTimeEditable(int value);

        public abstract ReservationSelf build();
    }
}
