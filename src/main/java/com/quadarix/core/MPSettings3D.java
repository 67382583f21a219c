/*
 * Four optional numbers read from JSON. Each is boxed, so an absent value stays null and its
 * getter returns 1.0 instead, while an explicit 0 is kept as 0.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

/**
 * The scale range a solution allows for 3D models, and the opacity of walls and extrusions.
 */
public class MPSettings3D {

    @SerializedName("minScale")
    private Double minScale;

    @SerializedName("maxScale")
    private Double maxScale;

    @SerializedName("wallOpacity")
    private Double wallOpacity;

    @SerializedName("extrusionOpacity")
    private Double extrusionOpacity;

    public double getWallOpacity() {
        // Example: a wallOpacity of 0.4 in the JSON returns 0.4, and no wallOpacity returns 1.0.
        return wallOpacity != null ? wallOpacity : 1.0;
    }

    public double getExtrusionOpacity() {
        return extrusionOpacity != null ? extrusionOpacity : 1.0;
    }

    public double getMinScale() {
        return minScale != null ? minScale : 1.0;
    }

    public double getMaxScale() {
        return maxScale != null ? maxScale : 1.0;
    }
}
