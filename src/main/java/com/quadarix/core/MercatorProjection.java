/*
 * Projects latitude and longitude onto a square plane with the Mercator formula. Longitude maps
 * linearly to x, and latitude maps through the log form to y, which shrinks going north. Both
 * values are then multiplied by scale. For example, (0,0) gives (0.5,0.5) before scaling, which is
 * (0.5*scale, 0.5*scale) after.
 */
package com.quadarix.core;

import com.quadarix.core.models.MPLatLng;

/**
 * Mercator projection of coordinates, scaled by {@code scale}.
 */
class MercatorProjection {
    final double scale;
    final double inverseScale;

    /**
     * Zero is rejected only in developer mode; otherwise 1/0.0 makes inverseScale infinite.
     */
    MercatorProjection(double scale) throws IllegalArgumentException {
        if (scale == 0 && MPDebugLog.isDeveloperMode()) {
            throw new IllegalArgumentException("Error: parameter can't be zero");
        }

        this.scale = scale;
        this.inverseScale = 1 / scale;
    }

    PlanePoint project(MPLatLng LatLng) {
        final double dx = 1 / 360d;
        final double dy = -1 / (2 * Math.PI);
        final double shiftX = 0.5;
        final double shiftY = 0.5;

        // WGS84-MERCATOR projection
        double pffX = shiftX + dx * LatLng.getLng();
        double siny = Math.sin(Math.toRadians(LatLng.getLat()));
        double pffY = shiftY + 0.5 * dy * Math.log((1 + siny) / (1 - siny));

        // Scale
        double devX = pffX * scale;
        double devY = pffY * scale;

        return new PlanePoint(devX, devY);
    }

}
