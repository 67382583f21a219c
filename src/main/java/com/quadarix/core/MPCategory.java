/*
 * A Gson-mapped category key and display value, with identity based on the key alone.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A category locations can belong to: a key and its name in the current language.
 */
public class MPCategory {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    /**
     * Transient, so Gson neither reads nor writes it; it starts at -1.
     */
    transient int groupIndex = -1;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use only the key, so two categories with the same key but different
        // values count as one in sets and maps.
        return o instanceof MPCategory && Objects.equals(key, ((MPCategory) o).key);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key);
    }
}
