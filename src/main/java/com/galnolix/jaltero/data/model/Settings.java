/*
 * Reads a settings response in which only the latest_app_version string is mapped; no other JSON
 * key is a property of this type.
 */
package com.galnolix.jaltero.data.model;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class Settings {

    @SerializedName("latest_app_version")
    public abstract String latestAppVersion();

    public static TypeAdapter<Settings> typeAdapter(Gson gson) {
        return new AutoValue_Settings.GsonTypeAdapter(gson);
    }
}
