/*
 * Gson-mapped derived geometry, with type tests for walls and extrusions.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

/**
 * A geometry derived from a location or a floor: its walls, its extrusion or its floor plan.
 */
public class MPDerivedGeometry {

    @SerializedName("id")
    String id;

    @SerializedName("type")
    private String type;

    @SerializedName("geometry")
    private MPGeometry geometry;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public MPGeometry getGeometry() {
        return geometry;
    }

    boolean isWall() {
        // Case-insensitive; a null type is neither a wall nor an extrusion.
        return "wall".equalsIgnoreCase(type);
    }

    boolean isExtrusion() {
        return "extrusion".equalsIgnoreCase(type);
    }
}
