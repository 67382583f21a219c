/*
 * Gson reads a placement from its JSON name, and the map renderer receives the anchor string.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

/**
 * Where a location's icon sits on its position: centered on it, or standing above it.
 */
public enum MPIconPlacement {
    @SerializedName("center")
    CENTER("center"),
    /**
     * The JSON name "above" maps to the anchor "bottom", so the icon's bottom edge sits on the
     * position.
     */
    @SerializedName("above")
    ABOVE("bottom");

    /**
     * The icon anchor the map renderer uses for this placement.
     */
    final String anchor;

    MPIconPlacement(String anchor) {
        this.anchor = anchor;
    }
}
