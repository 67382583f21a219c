/*
 * A value read from JSON as value, text and time_zone; when the JSON has no value, the float stays
 * 0. Route legs and steps read only getValue for their totals.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

/**
 * A measured value of a route, such as a distance in metres or a duration in seconds, with its
 * text form.
 */
public class MPRouteProperty {

    @SerializedName("value")
    private float value;

    @SerializedName("text")
    private String text;

    @SerializedName("time_zone")
    private String timeZone;

    public MPRouteProperty(float value, String text, String timeZone) {
        this.value = value;
        this.text = text;
        this.timeZone = timeZone;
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
}
