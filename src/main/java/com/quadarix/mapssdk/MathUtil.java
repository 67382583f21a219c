/*
 * Provides spherical and planar geometry helpers used for map distance work: haversine terms,
 * clamping, angle wrapping, Mercator projection and point-to-segment distance. Angle inputs to the
 * trigonometric helpers are in radians, while getDistanceToLine works on degree coordinates and
 * converts the result to metres.
 */
package com.quadarix.mapssdk;

public class MathUtil {

    /**
     * Mean earth radius in metres.
     */
    public static final double EARTH_MEAN_RADIUS = 6371009;
    /**
     * Metres covered by one degree of latitude, equal to EARTH_MEAN_RADIUS times pi/180 (6371009 ×
     * 0.0174533 ≈ 111195.08).
     */
    public static final double EARTH_METERS_PR_LAT_DEGREE = 111195.08372419141;

    /**
     * Returns sin²(x/2), the haversine of angle x in radians.
     */
    static double haversin(double x)
    {
        final double s = Math.sin(0.5 * x);
        return s*s;
    }

    /**
     * Haversine of the central angle between two latitudes; lng1 is used as the whole longitude
     * term with no subtraction, so it must already be the longitude difference in radians.
     */
    static double haversine(double lat1, double lat2, double lng1)
    {
        return haversin(lat1 - lat2) + haversin(lng1)*Math.cos(lat1)*Math.cos(lat2);
    }

    /**
     * Keeps a byte inside 0..100 (0x64 is 100).
     */
    static byte clampPercent(byte value)
    {
        if(value < (byte)0x0) return 0x0;
        if(value > (byte)0x64) return 0x64;
        return value;
    }

    static double clampUnit(double value)
    {
        if(value < 0) return 0;
        if(value > 1) return 1;
        return value;
    }

    /**
     * Both edges are inclusive, so with width 100 and padding 10 an x of 10 or 90 is inside and 9
     * or 91 is not.
     */
    static final boolean isInsideRect(int x, int y, int width, int height, int padding)
    {
        return (x >= padding && x <= (width - padding)) && (y >= padding && y <= (height - padding));
    }

    /**
     * Turns a haversine value back into its angle: 2·asin(√x).
     */
    static double inverseHaversin(double x) { return 2.0 * Math.asin(Math.sqrt(x)); }
    /**
     * 2·√(h(1−h)) equals sin θ when h is the haversine of θ.
     */
    static double chordFromHaversin(double x) { return 2.0 * Math.sqrt(x * (1.0 - x)); }
    /**
     * Gives (1 − cos θ)/2, the haversine of θ, for a sine x with cos θ ≥ 0; the 1 + √(1 − s)
     * denominator avoids the cancellation of computing 1 − cos directly near zero.
     */
    static double halfAngleFromSine(double x) { final double s = x * x; return 0.5 * s / (1.0 + Math.sqrt(1.0 - s)); }

    @SuppressWarnings("SameParameterValue")
    static double overlapMeasure(double x2, double x1)
    {
        // NOTE: Argument order is not important
        final double v1 = Math.sqrt((1.0 - x1) * x1);
        final double v2 = Math.sqrt((1.0 - x2) * x2);

        // The formula is symmetric in x1 and x2, which is why the argument order does not matter.
        return 2.0 * (v1 + v2 - 2.0 * (v1 * x2 + v2 * x1));
    }

    /**
     * Wraps any angle into [−π, π); for example 3π becomes ((4π mod 2π) + 2π) mod 2π − π = −π.
     * Java's % keeps the sign of the dividend, so adding c and taking the remainder again is what
     * makes negative inputs wrap correctly.
     */
    static double normalizeAngle(double x) {
        if(x >= -Math.PI && x < Math.PI) return x;

        final double c = Math.PI * 2.0;
        x = (((x + Math.PI) % c) + c) % c;
        return x - Math.PI;
    }

    /**
     * Mercator y for a latitude in radians; inverseMercatorY undoes it.
     */
    static double mercatorY(double lat) {
        return Math.log(Math.tan((lat * 0.5) + (Math.PI * 0.25)));
    }

    static double inverseMercatorY(double y) {
        return 2.0 * Math.atan(Math.exp(y)) - (Math.PI * 0.5);
    }

    /**
     * Projects P onto segment AB with lat and lng treated as equal planar units, clamps the
     * projection to the segment ends, and scales the degree distance by metres per latitude
     * degree. Example: A=(0,0), B=(0,2), P=(1,1) gives t=2/4=0.5, closest point (0,1) and about
     * 111195 m. When A equals B, ab2 is 0 and t falls back to 0, giving the distance to A.
     */
    public static double getDistanceToLine(Point A, Point B, Point P) {
        final double APx = P.getLat() - A.getLat();
        final double APy = P.getLng() - A.getLng();
        final double ABx = B.getLat() - A.getLat();
        final double ABy = B.getLng() - A.getLng();
        final double ab2 = ABx * ABx + ABy * ABy;
        final double ap_ab = APx * ABx + APy * ABy;
        double t = ab2 != 0 ? ap_ab / ab2 : 0;

        final double x, y;

        if (t <= 0) {
            x = A.getLat();
            y = A.getLng();
        } else if (t > 1) {
            x = B.getLat();
            y = B.getLng();
        } else {
            x = A.getLat() + ABx * t;
            y = A.getLng() + ABy * t;
        }

        final double minX = P.getLat() - x;
        final double minY = P.getLng() - y;
        final double distXY = Math.sqrt(minX * minX + minY * minY) * EARTH_METERS_PR_LAT_DEGREE;

        return distXY;
    }
}
