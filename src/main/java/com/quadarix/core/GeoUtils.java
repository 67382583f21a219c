package com.quadarix.core;

import com.quadarix.core.models.MPLatLng;

class GeoUtils {
    /**
     * Wrap a value with bounds inclusive of the low value and exclusive of the high value.
     *
     * @param n {double} The value to wrap.
     * @param min {double} Lower bound of low value.
     * @param max {double} Upper bound of high value.
     * @return The value wrapped to bounds.
     */
    static double wrapValue(double n, double min, double max) {
        if (n >= min && n < max) {
            return n;
        }

        // Example: wrapValue(190, -180, 180) gives ((370 % 360) + 360) % 360 - 180 = -170. Adding
        // the range handles Java's negative remainder.
        double range = max - min;
        return ((n - min) % range + range) % range + min;
    }


    /**
     * Unit: Meters
     * This uses a spherical model of the Earth (in contrast to an ellipsoidal model).
     */
    public static double greatCircleDistance(MPLatLng coord1, MPLatLng coord2) {
        // This is the mean Earth radius in meters, so the distances come out in meters.
        final double EARTH_RADIUS = 6371009;
        double lat1 = coord1.getLat();
        double lng1 = coord1.getLng();
        double lat2 = coord2.getLat();
        double lng2 = coord2.getLng();

        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);

        double a = Math.pow(sindLat, 2) + Math.pow(sindLng, 2) *
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        // atan2 stays stable for nearly antipodal points, where a is close to 1.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return EARTH_RADIUS * c;
    }


    /*
     * value in meters
     * earth radius in meters
     */
    public static MPLatLng destinationPoint(MPLatLng coord, double distance, double bearing) {
        final double earthRadius = 6371009;
        final double distRadians = distance / earthRadius;

        double bearingRad = Math.toRadians(bearing);
        double lat = Math.toRadians(coord.getLat());
        double lng = Math.toRadians(coord.getLng());

        double cosD = Math.cos(distRadians);
        double sinD = Math.sin(distRadians);
        double sinLat = Math.sin(lat);
        double cosLat = Math.cos(lat);

        // This gives the spherical destination for a given start point, distance and bearing in
        // degrees clockwise from north.
        double lat2 = Math.asin(sinLat * cosD + cosLat * sinD * Math.cos(bearingRad));
        double lng2 = lng + Math.atan2(Math.sin(bearingRad) * sinD * cosLat, cosD - sinLat * Math.sin(lat2));

        // wrap values
        lat2 = wrapValue(Math.toDegrees(lat2), -90, 90);
        lng2 = wrapValue(Math.toDegrees(lng2), -180, 180);

        return new MPLatLng(lat2, lng2);
    }


    /**
     * Unit: Meters
     */
    public static double haversineDistance(MPLatLng coord1, MPLatLng coord2) {
        final double EARTH_RADIUS = 6371009;
        double lat1 = Math.toRadians(coord1.getLat());
        double lng1 = Math.toRadians(coord1.getLng());

        double lat2 = Math.toRadians(coord2.getLat());
        double lng2 = Math.toRadians(coord2.getLng());

        double sinLat = Math.sin(0.5 * (lat1 - lat2));
        double sinLng = Math.sin(0.5 * (lng1 - lng2));

        double h = sinLat * sinLat;
        h += Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;

        // asin needs h no greater than 1. Rounding close to antipodal points could push it over
        // and give NaN.
        double d = 2.0 * EARTH_RADIUS * Math.asin(Math.sqrt(h));

        return d; // Distance in meters
    }

}
