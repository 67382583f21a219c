/*
 * Models a JSON response whose only member is an "error" object of type OldError.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class UploadResponse {

    @SerializedName("error")
    public abstract OldError error();

    /**
     * Returns a new adapter on each call, bound to the given Gson.
     */
    public static TypeAdapter<UploadResponse> typeAdapter(Gson gson){
        return new AutoValue_UploadResponse.GsonTypeAdapter(gson);
    }
}
