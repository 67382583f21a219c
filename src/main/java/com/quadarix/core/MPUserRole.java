/*
 * Holds a user role read by Gson, with the JSON id as key and the name as value.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A role an app user can have; some locations and routes are reserved for certain roles.
 */
public class MPUserRole {

    @SerializedName("id")
    private String key;

    @SerializedName("name")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Roles are equal by key alone, so the same id with different names still matches, and two
     * null keys match each other. hashCode uses the same key to stay consistent with equals.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MPUserRole && Objects.equals(key, ((MPUserRole) o).key);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key);
    }
}
