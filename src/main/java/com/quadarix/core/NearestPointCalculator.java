package com.quadarix.core;

import com.quadarix.core.models.MPLatLng;

class NearestPointCalculator {

    /**
     * Calculate the closest point on the line segment of p1 to p2 from point p3
     */
    static MPLatLng nearestPointOnSegment(MPLatLng point, MPLatLng pL1, MPLatLng pL2) {
        // Projecting first makes the nearest point follow straight lines on the Mercator plane
        // rather than great circles.
        MercatorProjection projection = new MercatorProjection(1);
        PlanePoint p3 = projection.project(point);
        PlanePoint p1 = projection.project(pL1);
        PlanePoint p2 = projection.project(pL2);

        double x;
        double y;
        double dx = p2.x - p1.x;
        double dy = p2.y - p1.y;

        if ((dx == 0) && (dy == 0)){
            // It's a point not a line segment.
            return pL1;
        }

        // Calculate the t that minimizes the distance.
        double t = ((p3.x * dx) - (p1.x * dx) + (p3.y * dy) - (p1.y * dy)) / ((dy * dy) + (dx * dx));

        // Clamp t to the segment, so the result is one of the
        // segment's end points or a point in the middle.
        if (t < 0) {
            t = 0;
        } else if (t > 1) {
            t = 1;
        }
        x = p1.x + (t * dx);
        y = p1.y + (t * dy);

        double v = projection.inverseScale;
        // This inverts the Mercator projection; the constant is 2π, and y at half the inverse
        // scale maps to latitude 0.
        double lat = 90D - Math.toDegrees(Math.atan(Math.exp(-(0.5D - y * v) * 6.283185307179586D)) * 2D);
        double lng = 360D * (x * v - 0.5D);

        return new MPLatLng(lat, lng);
    }
}
