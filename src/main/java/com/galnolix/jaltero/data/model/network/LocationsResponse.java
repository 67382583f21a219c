/*
 * Models a JSON response with a "locations" array of Location and an "error" object.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.Location;
import com.galnolix.jaltero.data.model.OldError;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@AutoValue
public abstract class LocationsResponse {

    /**
     * This member is declared as ArrayList rather than List, so callers get the ArrayList type
     * directly.
     */
    @SerializedName("locations")
    public abstract ArrayList<Location> locations();

    @SerializedName("error")
    public abstract OldError error();

    /**
     * Returns a new adapter bound to the given Gson on each call.
     */
    public static TypeAdapter<LocationsResponse> typeAdapter(Gson gson){
        return new AutoValue_LocationsResponse.GsonTypeAdapter(gson);
    }

}
