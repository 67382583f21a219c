/*
 * Models a JSON response whose single Workspace sits under the key "workplace", next to an "error"
 * object.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Workspace;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class WorkspaceResponse {

    @SerializedName("workplace")
    public abstract Workspace workspace();

    @SerializedName("error")
    public abstract OldError error();

    /**
     * Returns a new AutoValue_WorkspaceResponse.GsonTypeAdapter, which caches its member adapters
     * per instance, so reusing one adapter avoids repeated lookups.
     */
    public static TypeAdapter<WorkspaceResponse> typeAdapter(Gson gson) {
        return new AutoValue_WorkspaceResponse.GsonTypeAdapter(gson);
    }

}
