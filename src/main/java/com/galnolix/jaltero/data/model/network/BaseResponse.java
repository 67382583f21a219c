/*
 * Models a JSON response that carries only an "error" object, read as OldError.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class BaseResponse {

    @SerializedName("error")
    public abstract OldError error();

    /**
     * Each call returns a new adapter bound to the supplied Gson.
     */
    public static TypeAdapter<BaseResponse> typeAdapter(Gson gson) {
        return new AutoValue_BaseResponse.GsonTypeAdapter(gson);
    }

}
