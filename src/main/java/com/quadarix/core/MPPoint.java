/*
 * Stores a GeoJSON point as a [lng, lat] array, with an optional third element for the floor, and
 * derives the other point forms from it: MPLatLng, MICoordinate, URL strings and bounds. The
 * constructors take lat before lng but store lng first, and every getter reads through that order.
 * The geometry queries are trivial for a point: zero area, containment meaning equality, and the
 * point itself as its position. Equality treats a missing floor as floor 0.
 */
package com.quadarix.core;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MICoordinateBounds;
import com.quadarix.core.models.MPLatLng;


/**
 * A GeoJSON point: coordinates are [lng, lat] or [lng, lat, floorIndex].
 */
public class MPPoint extends MPGeometry {

    @SerializedName("coordinates")
    private double[] coordinates;

    public MPPoint() {
        this(0.0, 0.0);
    }

    public MPPoint(double lat, double lng) {
        this.type = "Point";
        this.iType = TYPE_POINT;
        // GeoJSON order puts longitude first, so coordinates[0] is lng and coordinates[1] is lat.
        this.coordinates = new double[]{lng, lat};
    }

    public MPPoint(double lat, double lng, double floorIndex) {
        this.type = "Point";
        this.iType = TYPE_POINT;
        this.coordinates = new double[]{lng, lat, floorIndex};
    }

    public MPPoint(MPPoint other) {
        this.type = "Point";
        this.iType = TYPE_POINT;
        // Clones the array so that the copy's setters cannot change the original point.
        this.coordinates = other.coordinates.clone();
    }

    public MPPoint(MPLatLng latLng) {
        this(latLng.getLat(), latLng.getLng());
    }

    public double getLat() {
        return coordinates[1];
    }

    public double getLng() {
        return coordinates[0];
    }

    public MPLatLng getLatLng() {
        return new MPLatLng(getLat(), getLng());
    }

    public boolean hasFloorIndex() {
        return coordinates.length > 2;
    }

    public int getFloorIndex() {
        // The stored floor is a double and is truncated toward zero, so 2.7 gives 2; without a
        // third element the floor is 0.
        return hasFloorIndex() ? (int) coordinates[2] : 0;
    }

    public void setFloorIndex(double floorIndex) {
        // Builds a new three-element array, which both adds a floor to a 2D point and replaces an
        // existing floor.
        coordinates = new double[]{coordinates[0], coordinates[1], floorIndex};
    }

    public void setLatLng(MPLatLng latLng) {
        // Writes into the existing array in place, keeping any floor element.
        coordinates[0] = latLng.getLng();
        coordinates[1] = latLng.getLat();
    }

    /**
     * "lat,lng" or "lat,lng,floorIndex", as the routing services take a point in a URL.
     */
    public String getUrlString() {
        if (hasFloorIndex()) {
            // getFloorIndex has already truncated the floor to an int at this point.
            return DimensionUtils.formatLatLngInt(getLat(), getLng(), getFloorIndex());
        }
        return DimensionUtils.formatLatLng(getLat(), getLng());
    }

    /**
     * Great-circle distance in metres.
     */
    public double distanceTo(@NonNull MPPoint other) {
        return GeoUtils.haversineDistance(getLatLng(), other.getLatLng());
    }

    /**
     * Bearing from this point to the other, in degrees clockwise from north, 0..360.
     */
    public double angleBetween(@NonNull MPPoint other) {
        // Initial-bearing formula on a sphere: atan2 yields -180..180 degrees, and adding 360
        // before the remainder maps that to 0..360. A point due west gives atan2 = -90, so (-90 +
        // 360) % 360 = 270.
        double lat0 = Math.toRadians(getLat());
        double lat1 = Math.toRadians(other.getLat());
        double dLng = Math.toRadians(other.getLng() - getLng());
        double y = Math.sin(dLng) * Math.cos(lat1);
        double x = Math.cos(lat0) * Math.sin(lat1) - Math.sin(lat0) * Math.cos(lat1) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360.0) % 360.0;
    }

    public MICoordinate toMICoordinate() {
        return new MICoordinate(getLat(), getLng());
    }

    public MICoordinateBounds toMIBounds() {
        // A zero-size box with both corners at this point.
        return new MICoordinateBounds(toMICoordinate(), toMICoordinate());
    }

    @Override
    public double getArea() {
        return 0.0;
    }

    @Override
    public boolean isInside(MPPoint point) {
        // A point is inside a point only when it equals it, floor included.
        return equals(point);
    }

    @Override
    public MPPoint getPosition() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MPPoint)) return false;
        MPPoint that = (MPPoint) o;
        // Doubles are compared exactly and floors after truncation, so a point without a floor
        // equals the same point on floor 0.
        return getLat() == that.getLat() && getLng() == that.getLng()
                && getFloorIndex() == that.getFloorIndex();
    }

    @Override
    public int hashCode() {
        // Built from the same lat, lng and truncated floor that equals compares.
        return getLatLng().hashCode() * 31 + Float.hashCode(getFloorIndex());
    }

    @NonNull
    @Override
    public String toString() {
        return "MPPoint(" + getUrlString() + ")";
    }
}
