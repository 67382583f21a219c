/*
 * Models a JSON response listing Workspace entries under "workplaces", alongside a "location_id"
 * integer and an "error" object.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Workspace;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class WorkspacesResponse {

    @SerializedName("location_id")
    public abstract Integer locationId();

    @SerializedName("workplaces")
    public abstract List<Workspace> workspaces();

    @SerializedName("error")
    public abstract OldError error();

    /**
     * Returns a new adapter that writes location_id, workplaces and error in that order and skips
     * unknown keys when reading.
     */
    public static TypeAdapter<WorkspacesResponse> typeAdapter(Gson gson) {
        return new AutoValue_WorkspacesResponse.GsonTypeAdapter(gson);
    }

}
