package com.quadarix.core;

import com.quadarix.core.models.MPLatLng;

/**
 * Quick distances and bearings for points close to each other: the sphere is flattened around a
 * reference latitude, so a degree of longitude is shortened by the cosine of that latitude.
 */
public class MPFastSphericalUtils {

    private static final double METERS_PER_DEGREE = 111195.08372419141;

    private double lngScale;

    public MPFastSphericalUtils(double referenceLatitude) {
        updateReferenceLatitude(referenceLatitude);
    }

    public void updateReferenceLatitude(double referenceLatitude) {
        lngScale = Math.cos(Math.toRadians(referenceLatitude));
    }

    /**
     * The squared distance in square metres.
     */
    public double sqrDistance(double lat1, double lng1, double lat2, double lng2) {
        double dy = (lat2 - lat1) * METERS_PER_DEGREE;
        double dx = (lng2 - lng1) * METERS_PER_DEGREE * lngScale;
        return dx * dx + dy * dy;
    }

    /**
     * The distance in metres.
     */
    public double distance(MPLatLng from, MPLatLng to) {
        return Math.sqrt(sqrDistance(from.getLat(), from.getLng(), to.getLat(), to.getLng()));
    }

    /**
     * The bearing from one point to the other, in degrees clockwise from north, 0 to 360.
     */
    public double bearing(MPLatLng from, MPLatLng to) {
        double dy = to.getLat() - from.getLat();
        double dx = (to.getLng() - from.getLng()) * lngScale;
        double degrees = Math.toDegrees(Math.atan2(dx, dy));
        return degrees < 0 ? degrees + 360.0 : degrees;
    }
}
