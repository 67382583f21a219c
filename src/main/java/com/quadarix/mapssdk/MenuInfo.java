/*
 * Models one menu entry read from JSON through Gson: a category key, menu image URL, icon URL and
 * name, exposed only through getters.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class MenuInfo implements MPModelBase {
    @SerializedName("categoryKey")
    private String categoryKey;
    @SerializedName("menuImageUrl")
    private String menuImageUrl;
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("name")
    private String name;


    /**
     * With no setters, the four fields stay null unless Gson fills them from the JSON keys.
     */
    public MenuInfo(){}

    @SuppressWarnings("unused")
    public String getCategoryKey() {
        return categoryKey;
    }

    @SuppressWarnings("unused")
    public String getIconUrl() {
        return iconUrl;
    }

    @SuppressWarnings("unused")
    public String getMenuImageUrl() {
        return menuImageUrl;
    }

    @SuppressWarnings("unused")
    public String getName() {
        return name;
    }

    /**
     * Delegates to Object's default text.
     */
    @SuppressWarnings("unused")
    @Override
    public String toString() {
        return super.toString();
    }
}
