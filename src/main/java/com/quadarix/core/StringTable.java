/*
 * Gson-mapped table of property names and rows of string values; getValueRow throws on an index
 * out of range.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

class StringTable {

    @SerializedName("properties")
    private String[] properties;

    @SerializedName("values")
    private String[][] values;

    public String[] getProperties() {
        return properties;
    }

    public String[] getValueRow(int index) {
        return values[index];
    }
}
