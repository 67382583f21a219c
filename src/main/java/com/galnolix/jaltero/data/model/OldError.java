/*
 * Maps an error response that wraps code and text inside an "error" object, and exposes both
 * through flat getters.
 */
package com.galnolix.jaltero.data.model;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class OldError {
    @AutoValue
    public abstract static class Internal {
        public abstract String code();

        public abstract String text();

        public static TypeAdapter<Internal> typeAdapter(Gson gson) {
            return new AutoValue_OldError_Internal.GsonTypeAdapter(gson);
        }
    }

    @SerializedName("error")
    public abstract Internal internal();

    /**
     * Unwraps the nested object so callers read the code without going through Internal.
     */
    public String getCode() {
        return internal().code();
    }

    public String getText() {
        return internal().text();
    }

    public static TypeAdapter<OldError> typeAdapter(Gson gson) {
        return new AutoValue_OldError.GsonTypeAdapter(gson);
    }
}
