/*
 * Models a JSON response with a "workplace_types" array of WorkspaceType and an "error" object.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.WorkspaceType;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class WorkspaceTypesResponse {

    @SerializedName("workplace_types")
    public abstract List<WorkspaceType> workspaceTypes();

    @SerializedName("error")
    public abstract OldError error();

    /**
     * Returns a new adapter that decodes the list through a List<WorkspaceType> adapter obtained
     * from the given Gson.
     */
    public static TypeAdapter<WorkspaceTypesResponse> typeAdapter(Gson gson) {
        return new AutoValue_WorkspaceTypesResponse.GsonTypeAdapter(gson);
    }

}
