/*
 * Static factories for points and bounding boxes backed by DoublePoint, DoubleBox and FloatBox,
 * plus normalised variants that wrap longitudes first. normalizedExtent narrows its arguments to
 * float and reuses the float path.
 */
package app.geo;

import shapes.DoubleBox;
import shapes.DoublePoint;
import shapes.FloatBox;

public final class GeoBounds {

    // Wraps a longitude into the range [-180, 180)
    private static float normalizeLongitudeFloat(float longitude) {
        // -180 is special-cased because the general path would give +180: sign -1 times a
        // remainder of 180 becomes -180, which is then multiplied by -1.
        if (longitude == -180f) {
            return -180f;
        }
        float sign = Math.signum(longitude);
        float d = Math.abs(longitude) / 360;
        float degrees = (d - (float) Math.floor(d)) * 360;
        // Example: -190 gives d of about 0.528 and a remainder of 190; 190 - 360 = -170, and times
        // sign -1 that becomes 170.
        return (degrees >= 180 ? degrees - 360 : degrees) * sign;
    }

    // Wraps a longitude into the range [-180, 180)
    private static double normalizeLongitude(double longitude) {
        if (longitude == -180f) {
            return -180f;
        }
        double sign = Math.signum(longitude);
        double d = Math.abs(longitude) / 360;
        double degrees = (d - (float) Math.floor(d)) * 360;
        return (degrees >= 180 ? degrees - 360 : degrees) * sign;
    }

    public static Point point(double longitude, double latitude) {
        return DoublePoint.create(longitude, latitude);
    }

    public static Point normalizedPoint(double longitude, double latitude) {
        longitude = normalizeLongitude(longitude);
        return point(longitude, latitude);
    }

    public static BoundingBox extent(double west, double south, double east, double north) {
        return extentFromDoubles(west, south, east, north);
    }

    public static BoundingBox extentFloat(float west, float south, float east, float north) {
        return FloatBox.create(west, south, east, north);
    }

    private static BoundingBox extentFromDoubles(double west, double south, double east, double north) {
        return DoubleBox.create(west, south, east, north);
    }

    public static BoundingBox normalizedExtent(double west, double south, double east, double north) {
        return normalizedExtentFloat((float) west, (float) south, (float) east, (float) north);
    }

    public static BoundingBox normalizedExtentFloat(float west, float south, float east, float north) {
        // Normalize longitudes to the -180.0 to 180.0 range
        //  i.e. 181 would => -179, 225 => -135
        boolean distinct = west != east;
        west = normalizeLongitudeFloat(west);
        east = normalizeLongitudeFloat(east);
        // Ensure east >= west
        if (east < west || (east == west && distinct)) {
            // Example: west 170 and east -170 give east 190, a 20 degree box that crosses the
            // antimeridian.
            east += 360;
        }
        return extentFloat(west, south, east, north);
    }
}
