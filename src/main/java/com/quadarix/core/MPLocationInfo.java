/*
 * Gson-filled descriptive data with no setters. The getters return the stored array and map
 * themselves, so changes made through them show in this object.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * The name, aliases and custom fields of a venue or a building.
 */
public class MPLocationInfo {

    @SerializedName("name")
    private String name;

    @SerializedName("aliases")
    private String[] aliases;

    @SerializedName("fields")
    private HashMap<String, MPDataField> fields;

    public String getName() {
        return name;
    }

    public String[] getAliases() {
        return aliases;
    }

    public HashMap<String, MPDataField> getFields() {
        return fields;
    }

    public MPDataField getField(String key) {
        // Returns null when there are no fields, the key is null, or the key has no entry, so
        // callers need not check getFields first.
        return fields != null && key != null ? fields.get(key) : null;
    }
}
