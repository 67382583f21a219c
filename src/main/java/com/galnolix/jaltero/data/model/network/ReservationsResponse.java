/*
 * Models a JSON response with a "color_code" string, a "reservations" array of Reservation and an
 * "error" object.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Reservation;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@AutoValue
public abstract class ReservationsResponse {

    @SerializedName("color_code")
    public abstract String colorCode();

    /**
     * This member is typed as ArrayList rather than List.
     */
    @SerializedName("reservations")
    public abstract ArrayList<Reservation> reservations();

    @SerializedName("error")
    public abstract OldError error();

    /**
     * Returns a new adapter on each call, bound to the supplied Gson.
     */
    public static TypeAdapter<ReservationsResponse> typeAdapter(Gson gson){
        return new AutoValue_ReservationsResponse.GsonTypeAdapter(gson);
    }
}
