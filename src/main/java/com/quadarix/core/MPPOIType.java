/*
 * Holds one location type as Gson reads it from JSON: name, display rule and location settings
 * come from the keys in @SerializedName and stay null when absent. The display rule getter is
 * package-private.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

/**
 * A location type of the solution, with its display rule and location settings.
 */
public class MPPOIType {

    @SerializedName("name")
    private String name;

    @SerializedName("displayRule")
    private MPImmutableDisplayRule displayRule;

    @SerializedName("locationSettings")
    MPLocationSettings locationSettings;

    public String getName() {
        return name;
    }

    MPImmutableDisplayRule getDisplayRule() {
        return displayRule;
    }

    public MPLocationSettings getLocationSettings() {
        return locationSettings;
    }
}
