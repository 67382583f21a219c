/*
 * Immutable AutoValue model of a response listing workplace types under the workplace_types key,
 * with an error under error; both are marked nullable, and Gson handles the type through the
 * generated adapter that typeAdapter supplies.
 */
package com.galnolix.jaltero.data.model.network;

import com.google.gson.annotations.SerializedName;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.WorkplaceType;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import androidx.annotation.Nullable;

import java.util.List;

@AutoValue
public abstract class WorkplaceTypesResponse {

    @Nullable
    @SerializedName("workplace_types")
    public abstract List<WorkplaceType> workplaceTypes();

    @Nullable
    @SerializedName("error")
    public abstract OldError error();

    public static TypeAdapter<WorkplaceTypesResponse> typeAdapter(Gson gson) {
        return new AutoValue_WorkplaceTypesResponse.GsonTypeAdapter(gson);
    }

}
