/*
 * Immutable image model mapped from the string JSON keys id and descr. typeAdapter supplies the
 * generated Gson adapter that serializes and deserializes it.
 */
package com.galnolix.jaltero.data.model;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class Image {

    @SerializedName("id")
    public abstract String id();

    @SerializedName("descr")
    public abstract String description();

    public static TypeAdapter<Image> typeAdapter(Gson gson) {
        return new AutoValue_Image.GsonTypeAdapter(gson);
    }
}
