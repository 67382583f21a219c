/*
 * Immutable per-user workspace state read from JSON: a favorited flag stored as an int and an
 * optional default time slot. setIsFavorite returns a modified copy built by copying both
 * properties, and Workspace.setFavorite relies on it.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * A simple POJO to store workspace self object data.
 */
@AutoValue
public abstract class WorkspaceSelf implements Parcelable {

    @SerializedName("favorited")
    abstract public int isFavorite();

    @SerializedName("timeslot")
    @javax.annotation.Nullable
    abstract public TimeSlot defaultSelectedTimeSlot();

    public WorkspaceSelf setIsFavorite(Boolean isFavorite) {
        // Maps true to 1 and false to 0; a null Boolean would fail on unboxing.
        return copiedWorkspaceSelfBuilder(this).isFavorite(isFavorite ? 1 : 0).build();
    }

    public static Builder builder() {
        return new $$AutoValue_WorkspaceSelf.Builder();
    }

    private static Builder copiedWorkspaceSelfBuilder(WorkspaceSelf workspaceSelf) {
        // isFavorite is a primitive int, so build requires it to be set; copying it here keeps
        // that satisfied.
        return WorkspaceSelf.builder().defaultSelectedTimeSlot(workspaceSelf.defaultSelectedTimeSlot()).isFavorite(workspaceSelf.isFavorite());
    }

    public static TypeAdapter<WorkspaceSelf> typeAdapter(Gson gson) {
        return new $AutoValue_WorkspaceSelf.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public static abstract class Builder {

        public abstract Builder isFavorite(int isFavorite);

        public abstract Builder defaultSelectedTimeSlot(TimeSlot timeSlot);

        public abstract WorkspaceSelf build();
    }
}
