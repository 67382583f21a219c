/*
 * Carries a numeric route value, such as a leg's distance or duration, with optional display text
 * and time zone, mapped to the JSON keys text, time_zone and value.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class RouteProperty implements MPModelBase {
    @SerializedName("text")
    private String text;

    @SerializedName("time_zone")
    private String timeZone;

    @SerializedName("value")
    private float value;

    /**
     * Text and time zone stay null.
     */
    public RouteProperty(float value) {
        this.value = value;
    }

    public RouteProperty(float value, String text, String timezone) {
        this.value = value;
        this.text = text;
        this.timeZone = timezone;

    }
    /**
     * Copies all three fields, so a later setValue on either object does not affect the other.
     */
    public RouteProperty(RouteProperty routeProperty){
        this.value = routeProperty.value;
        this.text = routeProperty.text;
        this.timeZone = routeProperty.timeZone;
    }

    public float getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setValue(float value) {
        this.value = value;
    }


    @Override
    public String toString() {
        return super.toString();
    }
}
