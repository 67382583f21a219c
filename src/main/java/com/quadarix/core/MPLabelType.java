/*
 * Label kinds. Gson maps the lowercase JSON names to constants, and typeValue carries the same
 * string to the renderer.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

public enum MPLabelType {
    @SerializedName("floating")
    FLOATING("floating"),
    @SerializedName("flat")
    FLAT("flat"),
    @SerializedName("graphic")
    GRAPHIC("graphic");

    /**
     * The value the map renderer compares a label's type with.
     */
    public final String typeValue;

    MPLabelType(String typeValue) {
        this.typeValue = typeValue;
    }
}
