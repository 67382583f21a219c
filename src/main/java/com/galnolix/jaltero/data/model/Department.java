/*
 * Immutable department model whose two properties map from the JSON keys id and department_name.
 * typeAdapter hands Gson the generated adapter that reads and writes those keys.
 */
package com.galnolix.jaltero.data.model;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class Department {

    @SerializedName("id")
    public abstract int objectId();

    @SerializedName("department_name")
    public abstract String name();

    public static TypeAdapter<Department> typeAdapter(Gson gson) {
        return new AutoValue_Department.GsonTypeAdapter(gson);
    }
}
