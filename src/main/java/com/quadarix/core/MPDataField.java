/*
 * Gson-mapped custom field of a location, with a display text and a value.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

/**
 * A custom field of a location: a text value with the field's display name.
 */
public class MPDataField {

    @SerializedName("text")
    private String text;

    @SerializedName("value")
    private String value;

    public String getText() {
        return text;
    }

    /**
     * The value, or an empty string when the field has none.
     */
    public String getValue() {
        // Callers never get null here; a missing value comes back as an empty string.
        return value != null ? value : "";
    }
}
