/*
 * Models a JSON response with a "users" list, exposed as colleagues(), and an "error" object.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.User;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class ColleaguesToAddResponse {

    @SerializedName("users")
    public abstract List<User> colleagues();

    @SerializedName("error")
    public abstract OldError error();

    /**
     * Returns a new adapter on each call, bound to the given Gson, which it uses for member
     * lookups.
     */
    public static TypeAdapter<ColleaguesToAddResponse> typeAdapter(Gson gson) {
        return new AutoValue_ColleaguesToAddResponse.GsonTypeAdapter(gson);
    }

}
