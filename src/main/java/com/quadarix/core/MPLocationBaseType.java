/*
 * Each constant carries a lowercase type name, and toString returns that name rather than the
 * constant's name, so POI prints as "poi".
 */
package com.quadarix.core;

/**
 * The kind of a location, as its "locationType" property names it.
 */
public enum MPLocationBaseType {
    POI("poi"), AREA("area"), ROOM("room"), BUILDING("building"), VENUE("venue"), FLOOR("floor"), ASSET("asset");

    private final String typeName;

    MPLocationBaseType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    @Override
    public String toString() {
        return typeName;
    }
}
