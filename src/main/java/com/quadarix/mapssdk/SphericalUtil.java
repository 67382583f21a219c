package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

/**
 * Distances on the earth between Google Maps coordinates.
 */
final class SphericalUtil {

    private static final double EARTH_MEAN_RADIUS = 6371000;

    private SphericalUtil() {
    }

    /**
     * The great-circle distance in metres (haversine).
     */
    static double distanceTo(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double sinLat = Math.sin((lat2 - lat1) * 0.5);
        double sinLng = Math.sin(Math.toRadians(to.longitude - from.longitude) * 0.5);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        return 2 * EARTH_MEAN_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
