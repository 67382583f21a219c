/*
 * Gson reads the floor's id, name, aliases and geometry; the index, building id and cached
 * location are transient and set in code. compareTo orders floors by index, and asLocation turns a
 * floor into a location once and keeps it.
 */
package com.quadarix.core;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * A floor of a building. The building stores its floors by floor index; the index and the
 * building are filled in when the building first hands its floors out.
 */
public class MPFloor implements Comparable<MPFloor> {

    @SerializedName("id")
    private String floorId;

    @SerializedName("name")
    private String name;

    @SerializedName("aliases")
    private String[] aliases;

    @SerializedName("geometry")
    private MPGeometry geometry;

    /**
     * Integer.MAX_VALUE until an index is assigned, so an unassigned floor sorts after every real
     * one.
     */
    private transient int floorIndex = Integer.MAX_VALUE;
    private transient String buildingId;
    private transient MPLocation location;

    public MPFloor() {
    }

    public MPFloor(int floorIndex, String name, String floorId) {
        this.floorIndex = floorIndex;
        this.name = name;
        this.floorId = floorId;
    }

    public String getFloorId() {
        return floorId;
    }

    public int getFloorIndex() {
        return floorIndex;
    }

    void setFloorIndex(int floorIndex) {
        this.floorIndex = floorIndex;
    }

    /**
     * The floor's name, or its index when it has none.
     */
    public String getDisplayName() {
        // A null or empty name falls back: an unnamed floor with index 2 shows "2".
        return name != null && !name.isEmpty() ? name : String.valueOf(floorIndex);
    }

    public String[] getAliases() {
        return aliases;
    }

    public String getBuildingId() {
        return buildingId;
    }

    void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public MPGeometry getGeometry() {
        return geometry;
    }

    /**
     * The middle of the floor's outline, on this floor.
     */
    public MPPoint getPosition() {
        if (geometry == null || geometry.getPosition() == null) {
            return null;
        }
        MPPoint p = geometry.getPosition();
        // Builds a new point carrying this floor's index, whatever floor the geometry's own point
        // holds.
        return new MPPoint(p.getLat(), p.getLng(), floorIndex);
    }

    /**
     * The floor as a location of type "floor" in the given venue.
     */
    MPLocation asLocation(String venueId) {
        // Built on the first call only; a later call with another venue id, or after the index or
        // building changes, returns the first location.
        if (location == null) {
            MPLocation.Builder builder = new MPLocation.Builder(floorId)
                    .setName(getDisplayName())
                    .setLocationType("floor")
                    .setFloorIndex(floorIndex)
                    .setFloorName(getDisplayName())
                    .setBuilding(buildingId)
                    .setVenue(venueId);
            // A polygon outline becomes the location's shape; any other geometry is reduced to its
            // position, and a floor without one gets no geometry.
            if (geometry instanceof MPPolygonGeometry) {
                builder.setGeometry((MPPolygonGeometry) geometry);
            } else if (getPosition() != null) {
                builder.setGeometry(getPosition());
            }
            location = builder.build();
        }
        return location;
    }

    @Override
    public int compareTo(@NonNull MPFloor o) {
        return Integer.compare(floorIndex, o.floorIndex);
    }

    @NonNull
    @Override
    public String toString() {
        return "MPFloor{" + floorIndex + ", " + getDisplayName() + "}";
    }
}
