/*
 * Immutable AutoValue model of a location's workplaces response, holding the location id, the
 * workplace list and an error read from location_id, workplaces and error. Only error is marked
 * nullable, and typeAdapter hands Gson the generated adapter.
 */
package com.galnolix.jaltero.data.model.network;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Workplace;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class WorkplacesResponse {

    @SerializedName("location_id")
    public abstract Integer locationId();

    @SerializedName("workplaces")
    public abstract List<Workplace> workplaces();

    @SerializedName("error")
    @Nullable
    public abstract OldError error();

    public static TypeAdapter<WorkplacesResponse> typeAdapter(Gson gson) {
        return new AutoValue_WorkplacesResponse.GsonTypeAdapter(gson);
    }

}
