/*
 * Models a JSON response holding a "departments" list of Department and an "error" object of type
 * OldError.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.Department;
import com.galnolix.jaltero.data.model.OldError;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class DepartmentsResponse {

    @SerializedName("departments")
    public abstract List<Department> departments();

    @SerializedName("error")
    public abstract OldError error();

    /**
     * Builds a new adapter on every call, tied to the supplied Gson.
     */
    public static TypeAdapter<DepartmentsResponse> typeAdapter(Gson gson) {
        return new AutoValue_DepartmentsResponse.GsonTypeAdapter(gson);
    }

}
