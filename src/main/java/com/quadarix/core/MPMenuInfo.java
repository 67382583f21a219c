/*
 * Holds one app menu entry as Gson reads it from JSON: each field is filled from the key named in
 * its @SerializedName, stays null when that key is absent, and the getters only hand the values
 * back.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

/**
 * An entry of an app menu of the solution: a category with its name and images.
 */
public class MPMenuInfo {

    @SerializedName("categoryKey")
    private String categoryKey;

    @SerializedName("name")
    private String name;

    @SerializedName("iconUrl")
    private String iconUrl;

    @SerializedName("menuImageUrl")
    private String menuImageUrl;

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMenuImageUrl() {
        return menuImageUrl;
    }
}
