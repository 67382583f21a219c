/*
 * Models a JSON response with a single "location" object and an "error" object.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.Location;
import com.galnolix.jaltero.data.model.OldError;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class LocationResponse {

    @SerializedName("location")
    public abstract Location location();

    @SerializedName("error")
    public abstract OldError error();

    /**
     * Creates a new adapter on every call, bound to the supplied Gson.
     */
    public static TypeAdapter<LocationResponse> typeAdapter(Gson gson){
        return new AutoValue_LocationResponse.GsonTypeAdapter(gson);
    }

}
