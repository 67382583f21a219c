/*
 * Immutable workspace type record with an id, a description and a category, read from the JSON
 * keys id, descr and cat by the generated Gson adapter or assembled through the builder. All three
 * properties may be null, so an empty builder still builds.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class WorkspaceType implements Parcelable {

    @SerializedName("id")
    @org.jetbrains.annotations.Nullable
    abstract public Integer objectId();

    @Nullable
    @SerializedName("descr")
    abstract public String description();

    @Nullable
    @SerializedName("cat")
    abstract public String category();

    public static Builder builder() {
        return new $$AutoValue_WorkspaceType.Builder();
    }

    public static TypeAdapter<WorkspaceType> typeAdapter(Gson gson) {
        return new $AutoValue_WorkspaceType.GsonTypeAdapter(gson);
    }

    /**
     * Properties left unset build as null.
     */
    @AutoValue.Builder
    public static abstract class Builder {

        public abstract Builder objectId(Integer objectId);

        public abstract Builder description(String description);

        public abstract Builder category(String category);

        public abstract WorkspaceType build();
    }
}
