/*
 * Models a JSON response with "user", "settings" and "error" objects, read as User, Settings and
 * OldError.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Settings;
import com.galnolix.jaltero.data.model.User;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class UserResponse {

    @SerializedName("user")
    public abstract User user();

    @SerializedName("settings")
    public abstract Settings settings();

    @SerializedName("error")
    public abstract OldError error();

    /**
     * Each call builds a new adapter bound to the given Gson.
     */
    public static TypeAdapter<UserResponse> typeAdapter(Gson gson) {
        return new AutoValue_UserResponse.GsonTypeAdapter(gson);
    }

}
