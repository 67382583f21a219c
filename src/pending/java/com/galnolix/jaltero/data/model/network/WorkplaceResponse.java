/*
 * Immutable AutoValue model of a response holding one workplace and an error, both marked nullable
 * so either may be missing; Gson reads and writes it through the generated adapter from
 * typeAdapter.
 */
package com.galnolix.jaltero.data.model.network;

import com.google.gson.annotations.SerializedName;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Workplace;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

@AutoValue
public abstract class WorkplaceResponse {

    @Nullable
    @SerializedName("workplace")
    public abstract Workplace workplace();

    @Nullable
    @SerializedName("error")
    public abstract OldError error();

    public static TypeAdapter<WorkplaceResponse> typeAdapter(Gson gson) {
        return new AutoValue_WorkplaceResponse.GsonTypeAdapter(gson);
    }

}
