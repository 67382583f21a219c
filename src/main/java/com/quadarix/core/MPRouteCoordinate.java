/*
 * A route point read from JSON as lat, lng, zLevel and floor_name. It converts to MPLatLng and
 * MPPoint and gives the initial great-circle bearing to another point. Each conversion builds a
 * new object from the stored numbers, so changing the result leaves this coordinate as it was.
 */
package com.quadarix.core;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.quadarix.core.models.MPLatLng;

/**
 * A point of a route: latitude, longitude, floor index and floor name.
 */
public class MPRouteCoordinate {

    @SerializedName("lat")
    public double latitude;

    @SerializedName("lng")
    public double longitude;

    /**
     * The floor index is a double here, and getPoint passes it on to MPPoint unchanged.
     */
    @SerializedName("zLevel")
    private double floorIndex;

    @SerializedName("floor_name")
    private String floorName;

    /**
     * A label for the point, such as the name of the entrance a route passes.
     */
    @SerializedName("label")
    public String label;

    public MPRouteCoordinate() {
    }

    public MPRouteCoordinate(double latitude, double longitude, double floorIndex) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.floorIndex = floorIndex;
    }

    public MPRouteCoordinate(MPPoint point) {
        // The point must not be null, because it is dereferenced at once. The floor name and label
        // stay null.
        this(point.getLat(), point.getLng(), point.getFloorIndex());
    }

    public double getLat() {
        return latitude;
    }

    public double getLng() {
        return longitude;
    }

    public void setLat(double latitude) {
        this.latitude = latitude;
    }

    public void setLng(double longitude) {
        this.longitude = longitude;
    }

    public double getFloorIndex() {
        return floorIndex;
    }

    public void setFloorIndex(double floorIndex) {
        this.floorIndex = floorIndex;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public MPLatLng getLatLng() {
        return new MPLatLng(latitude, longitude);
    }

    public MPPoint getPoint() {
        return new MPPoint(latitude, longitude, floorIndex);
    }

    /**
     * The bearing from this point to the other, in degrees clockwise from north, 0 to 360.
     */
    public double bearing(MPRouteCoordinate to) {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLng = Math.toRadians(to.longitude - longitude);
        // y and x are the east and north parts of the direction of travel. atan2(y, x) gives the
        // angle from north, from -180 to 180 degrees.
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        // Adding 360 before the modulo moves negative angles into range. From (0,0) to (0,1) gives
        // 90; to (0,-1) gives -90 + 360 = 270.
        return (Math.toDegrees(Math.atan2(y, x)) + 360.0) % 360.0;
    }

    @NonNull
    @Override
    public String toString() {
        return "MPRouteCoordinate(" + latitude + "," + longitude + "," + floorIndex + ")";
    }
}
