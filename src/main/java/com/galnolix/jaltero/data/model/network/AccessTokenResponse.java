/*
 * Declares the access and refresh token pair under their snake_case JSON keys, and hands Gson the
 * adapter that reads and writes it.
 */
package com.galnolix.jaltero.data.model.network;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class AccessTokenResponse {

    public static TypeAdapter<AccessTokenResponse> typeAdapter(Gson gson) {
        return new AutoValue_AccessTokenResponse.GsonTypeAdapter(gson);
    }

    @SerializedName("access_token")
    public abstract String accessToken();

    @SerializedName("refresh_token")
    public abstract String refreshToken();

}
