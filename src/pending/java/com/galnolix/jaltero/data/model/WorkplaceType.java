/*
 * Value class for a workplace type, read from JSON keys id, descr and cat through typeAdapter or
 * assembled with builder().
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class WorkplaceType implements Parcelable {

    public static TypeAdapter<WorkplaceType> typeAdapter(Gson gson) {
        return new $AutoValue_WorkplaceType.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        /**
         * A String here, unlike the Long id of Workplace.
         */
        public abstract Builder objectId(String objectId);

        public abstract Builder description(String description);

        public abstract Builder category(String category);

        public abstract WorkplaceType build();
    }

    @SerializedName("id")
    public abstract String objectId();

    @SerializedName("descr")
    public abstract String description();

    /**
     * Holds the raw category code as received; nothing in this class interprets it.
     */
    @SerializedName("cat")
    public abstract String category();

    public static Builder builder() {
        return new $$AutoValue_WorkplaceType.Builder();
    }
}
