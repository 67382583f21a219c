package com.quadarix.mapssdk;

/**
 * Menu entry read from "categoryKey", "menuImageUrl", "iconUrl" and "name"; it has no setters.
 */
public class MenuInfo implements MPModelBase {
    @ca.c_2("categoryKey")
    private String categoryKey;
    @ca.c_2("menuImageUrl")
    private String menuImageUrl;
    @ca.c_2("iconUrl")
    private String iconUrl;
    @ca.c_2("name")
    private String name;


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

    @SuppressWarnings("unused")
    @Override
    public String toString() {
        return super.toString();
    }
}
