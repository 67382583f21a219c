/*
 * Models the JSON result of a scan: the "performed_action" string, the workplace id and code, a
 * "location_id", and an "error" object.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class ScanResponse {

    @SerializedName("performed_action")
    public abstract String performedAction();

    /**
     * Read from the key "workplace_id" as a Long, which is wide enough for ids beyond the int
     * range.
     */
    @SerializedName("workplace_id")
    public abstract Long workspaceId();

    @SerializedName("workplace_code")
    public abstract String workspaceCode();

    @SerializedName("location_id")
    public abstract Integer locationId();

    @SerializedName("error")
    public abstract OldError error();

    /**
     * Builds a new adapter on each call, bound to the given Gson.
     */
    public static TypeAdapter<ScanResponse> typeAdapter(Gson gson) {
        return new AutoValue_ScanResponse.GsonTypeAdapter(gson);
    }
}
