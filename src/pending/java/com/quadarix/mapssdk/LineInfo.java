/*
 * Describes a transit line: its agencies, color, icon, name, short name, text color, URL and
 * vehicle. Each value is held in a private field annotated with a matching snake_case key and is
 * returned unchanged by its getter.
 */
package com.quadarix.mapssdk;

import java.util.List;

public class LineInfo implements MPModelBase {

    public List<AgencyInfo> getAgencies() {
        return agencies;
    }

    public String getColor() {
        return color;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getText_color() {
        return text_color;
    }

    public String getUrl() {
        return url;
    }

    public VehicleInfo getVehicle() {
        return vehicle;
    }

    /**
     * The no-arg constructor leaves every field null until something populates it.
     */
    public LineInfo() {}

    /**
     * getAgencies returns this same list object, so callers share it with this instance.
     */
    @ca.c_2("agencies")
    private List<AgencyInfo> agencies;

    @ca.c_2("color")
    private String color;

    @ca.c_2("icon")
    private String icon;

    @ca.c_2("name")
    private String name;

    @ca.c_2("short_name")
    private String short_name;

    @ca.c_2("text_color")
    private String text_color;

    @ca.c_2("url")
    private String url;

    @ca.c_2("vehicle")
    private VehicleInfo vehicle;
}
