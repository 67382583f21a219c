/*
 * Models a JSON response holding one string under the key "login_code2"; unlike the other
 * responses it has no error member.
 */
package com.galnolix.jaltero.data.model.network;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class RequestLoginResponse {

    @SerializedName("login_code2")
    public abstract String loginCode2();

    /**
     * Builds a new adapter on each call, bound to the given Gson.
     */
    public static TypeAdapter<RequestLoginResponse> typeAdapter(Gson gson){
        return new AutoValue_RequestLoginResponse.GsonTypeAdapter(gson);
    }
}
