/*
 * Converts degree differences to metres on a flat approximation: latitude by one constant,
 * longitude by that constant times lngScale, which is set from the reference latitude. The static
 * shared instance and instances made with the constructor work the same way.
 */
package com.quadarix.core;

import com.quadarix.core.models.MPLatLng;

/**
 * Quick distances and bearings for points close to each other: the sphere is flattened around a
 * reference latitude, so a degree of longitude is shortened by the cosine of that latitude.
 */
public class MPFastSphericalUtils {

    private static final double METERS_PER_DEGREE = 111195.08372419141;

    private static MPFastSphericalUtils shared;

    /**
     * Cosine of the reference latitude: 1 at the equator, 0.5 at 60 degrees.
     */
    private double lngScale;

    /**
     * One shared instance; callers set its reference latitude before each use.
     */
    public static synchronized MPFastSphericalUtils get() {
        // Made lazily at reference latitude 0; all callers share its lngScale, so an update by one
        // affects every other.
        if (shared == null) {
            shared = new MPFastSphericalUtils(0);
        }
        return shared;
    }

    public MPFastSphericalUtils(double referenceLatitude) {
        updateReferenceLatitude(referenceLatitude);
    }

    public MPFastSphericalUtils updateReferenceLatitude(double referenceLatitude) {
        lngScale = Math.cos(Math.toRadians(referenceLatitude));
        return this;
    }

    /**
     * The area in square metres of a polygon of [lng, lat] rings: the first ring less the holes.
     */
    public double area(double[][][] polygon) {
        double area = 0;
        for (int r = 0; r < polygon.length; r++) {
            double[][] ring = polygon[r];
            double twice = 0;
            for (int i = 0; i < ring.length; i++) {
                double[] a = ring[i];
                double[] b = ring[(i + 1) % ring.length];
                // Shoelace sum in degrees; i+1 wraps to 0, so the ring closes whether or not its
                // last point repeats the first.
                twice += a[0] * b[1] - b[0] * a[1];
            }
            // Example: a 0.001 by 0.001 degree square at reference latitude 60 gives 1e-6 square
            // degrees, times 111195.08 squared, times 0.5, about 6182 m².
            double ringArea = Math.abs(twice) * 0.5 * METERS_PER_DEGREE * METERS_PER_DEGREE * lngScale;
            area += r == 0 ? ringArea : -ringArea;
        }
        // Holes larger than the outer ring would make the sum negative, so it is clamped to 0.
        return Math.max(area, 0.0);
    }

    /**
     * The area in square metres of all the polygons.
     */
    public double area(double[][][][] multiPolygon) {
        double area = 0;
        for (double[][][] polygon : multiPolygon) {
            area += area(polygon);
        }
        return area;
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
        // atan2 takes the east offset first, so north gives 0 and east 90; west gives -90, shifted
        // to 270, and identical points give 0.
        double degrees = Math.toDegrees(Math.atan2(dx, dy));
        return degrees < 0 ? degrees + 360.0 : degrees;
    }
}
