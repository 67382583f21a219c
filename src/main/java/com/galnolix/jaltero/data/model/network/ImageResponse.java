/*
 * Models a JSON response with an "images" array of Image plus an "error" object.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.Image;
import com.galnolix.jaltero.data.model.OldError;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class ImageResponse {

    @SerializedName("images")
    public abstract List<Image> images();

    @SerializedName("error")
    public abstract OldError error();

    /**
     * Returns a new adapter on each call, bound to the given Gson.
     */
    public static TypeAdapter<ImageResponse> typeAdapter(Gson gson) {
        return new AutoValue_ImageResponse.GsonTypeAdapter(gson);
    }

}
