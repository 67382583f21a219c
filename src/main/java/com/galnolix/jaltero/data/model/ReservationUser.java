/*
 * Holds the user attached to a reservation, read from JSON under the keys id, sub, full_name and
 * image_uri.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class ReservationUser implements Parcelable {

    @SerializedName("id")
    public abstract Integer id();

    @SerializedName("sub")
    public abstract String sub();

    @SerializedName("full_name")
    public abstract String fullName();

    @SerializedName("image_uri")
    public abstract String imageUri();

    public static Builder builder() {
        return new $$AutoValue_ReservationUser.Builder();
    }

    /**
     * Copies all four fields into a new builder so single values can be replaced before build()
     * while the source object stays unchanged.
     */
    private static Builder copiedWorkspaceSelfBuilder(ReservationUser reservationUser) {
        return builder()
                .id(reservationUser.id())
                .sub(reservationUser.sub())
                .fullName(reservationUser.fullName())
                .imageUri(reservationUser.imageUri());
    }

    /**
     * Gson adapter bound to the given Gson instance for reading and writing the nested user object
     * of a reservation.
     */
    public static TypeAdapter<ReservationUser> typeAdapter(Gson gson) {
        return new $AutoValue_ReservationUser.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder id(Integer value);

        public abstract Builder sub(String value);

        public abstract Builder fullName(String value);

        public abstract Builder imageUri(String value);

        public abstract ReservationUser build();
    }
}
