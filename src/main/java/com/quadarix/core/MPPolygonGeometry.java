/*
 * Implements polygon math for GeoJSON polygons and, through its static helpers, for
 * MPMultiPolygonGeometry: bounding boxes, spherical area, point-in-polygon tests and a label
 * position. Rings are [lng, lat] arrays; the first is the outline and the rest are holes, and a
 * point is inside when it lies in the outline and in no hole. The bbox may arrive from JSON and is
 * otherwise computed from the rings on first use. Position and lat/lng bounds are cached in
 * transient fields that release() clears, while the bbox is kept.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;
import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MICoordinateBounds;
import com.mapspeople.micommon.MIPath;
import com.mapspeople.micommon.MIPolygon;
import com.quadarix.core.models.MPLatLng;
import com.quadarix.core.models.MPLatLngBounds;

import java.util.ArrayList;

/**
 * A GeoJSON polygon: coordinates are rings of [lng, lat] pairs, the first ring is the outline and
 * the others are holes.
 */
public class MPPolygonGeometry extends MPGeometry {

    @SerializedName("coordinates")
    double[][][] coordinates;

    /**
     * Filled by Gson when the JSON has a bbox; getBBox computes one only when it is missing or has
     * fewer than four values.
     */
    @SerializedName("bbox")
    double[] bbox;

    private transient MPPoint position;
    private transient MPLatLngBounds latLngBounds;

    public MPPolygonGeometry() {
        this(new double[0][][]);
    }

    public MPPolygonGeometry(double[][][] coordinates) {
        this.type = "Polygon";
        this.iType = TYPE_POLYGON;
        this.coordinates = coordinates;
    }

    public double[][][] getCoordinates() {
        return coordinates;
    }

    /**
     * The bounding box of the outline, as [west, south, east, north].
     */
    double[] getBBox() {
        if (bbox == null || bbox.length < 4) {
            // Stored back into the serialised field, so release() does not clear it and later
            // changes to coordinates do not update it.
            bbox = ringBounds(coordinates);
        }
        return bbox;
    }

    public MPLatLngBounds getLatLngBounds() {
        if (latLngBounds == null) {
            double[] b = getBBox();
            // The box is [west, south, east, north], so b[1], b[0] is the south-west corner as
            // lat, lng.
            latLngBounds = new MPLatLngBounds(new MPLatLng(b[1], b[0]), new MPLatLng(b[3], b[2]));
        }
        return latLngBounds;
    }

    MICoordinateBounds getBounds() {
        return toMICoordinateBounds();
    }

    public MICoordinateBounds toMICoordinateBounds() {
        double[] b = getBBox();
        return new MICoordinateBounds(new MICoordinate(b[1], b[0]), new MICoordinate(b[3], b[2]));
    }

    public MIPolygon toMIPolygon() {
        // Starts with an empty outline so that a polygon with no rings still yields an MIPolygon.
        MIPath outer = new MIPath(new ArrayList<>());
        ArrayList<MIPath> inner = new ArrayList<>();
        for (int r = 0; r < coordinates.length; r++) {
            ArrayList<MICoordinate> ring = new ArrayList<>(coordinates[r].length);
            for (double[] c : coordinates[r]) {
                // Swaps GeoJSON's [lng, lat] into MICoordinate's lat-first order.
                ring.add(new MICoordinate(c[1], c[0]));
            }
            if (r == 0) {
                outer = new MIPath(ring);
            } else {
                inner.add(new MIPath(ring));
            }
        }
        return new MIPolygon(outer, inner);
    }

    @Override
    public double getArea() {
        // Outline area minus the area of each hole, clamped at zero; with no rings the outline is
        // an empty ring of area 0. A 100 m² outline with a 30 m² hole gives 70.
        double area = ringArea(coordinates.length > 0 ? coordinates[0] : new double[0][]);
        for (int r = 1; r < coordinates.length; r++) {
            area -= ringArea(coordinates[r]);
        }
        return Math.max(area, 0.0);
    }

    @Override
    public boolean isInside(MPPoint point) {
        // A null point is never inside.
        return point != null && isInside(coordinates, point.getLng(), point.getLat());
    }

    /**
     * The centroid of the outline, or the middle of the bounding box when the centroid falls
     * outside the polygon.
     */
    @Override
    public MPPoint getPosition() {
        // Computed only when the outline has points; otherwise null is returned and the
        // computation is retried on the next call.
        if (position == null && coordinates.length > 0 && coordinates[0].length > 0) {
            double[] c = centroid(coordinates[0]);
            // The planar centroid of a concave shape, such as an L or a U, can fall outside it or
            // inside a hole; the middle of the bounding box is used instead, and that middle can
            // also lie outside.
            if (!isInside(coordinates, c[0], c[1])) {
                double[] b = getBBox();
                c = new double[]{(b[0] + b[2]) / 2, (b[1] + b[3]) / 2};
            }
            // c holds [lng, lat], while MPPoint takes lat first.
            position = new MPPoint(c[1], c[0]);
        }
        return position;
    }

    @Override
    void release() {
        position = null;
        latLngBounds = null;
    }

    static boolean isInside(double[][][] rings, double lng, double lat) {
        // Holes are tested only after the outline is found to hold the point.
        if (rings.length == 0 || !ringContains(rings[0], lng, lat)) {
            return false;
        }
        for (int r = 1; r < rings.length; r++) {
            if (ringContains(rings[r], lng, lat)) {
                return false;
            }
        }
        return true;
    }

    private static boolean ringContains(double[][] ring, double lng, double lat) {
        boolean inside = false;
        // Even-odd ray casting: each edge from ring[j] to ring[i] that straddles the point's
        // latitude and crosses it east of the point flips inside. For the unit square and the
        // point (0.5, 0.5), only the edge at x = 1 qualifies, so there is one flip and the result
        // is inside. The straddle test guarantees yi differs from yj, so the division never
        // divides by zero. A point exactly on an edge may land on either side.
        for (int i = 0, j = ring.length - 1; i < ring.length; j = i++) {
            double xi = ring[i][0], yi = ring[i][1], xj = ring[j][0], yj = ring[j][1];
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    static double[] ringBounds(double[][][] rings) {
        // West and south start at the largest double and east and north at its negative, so the
        // first point sets all four.
        double west = Double.MAX_VALUE, south = Double.MAX_VALUE, east = -Double.MAX_VALUE, north = -Double.MAX_VALUE;
        for (double[][] ring : rings) {
            for (double[] c : ring) {
                west = Math.min(west, c[0]);
                east = Math.max(east, c[0]);
                south = Math.min(south, c[1]);
                north = Math.max(north, c[1]);
            }
        }
        // True only when no point was seen, which gives an all-zero box for empty input.
        if (west > east) {
            return new double[]{0, 0, 0, 0};
        }
        return new double[]{west, south, east, north};
    }

    /**
     * Area of a ring in square metres, on a sphere of the earth's mean radius.
     */
    static double ringArea(double[][] ring) {
        final double radius = 6371008.8;
        double sum = 0;
        for (int i = 0; i < ring.length; i++) {
            double[] p1 = ring[i];
            double[] p2 = ring[(i + 1) % ring.length];
            // Each edge adds its longitude change in radians times (2 + the sines of both
            // latitudes); the absolute value makes clockwise and counter-clockwise rings agree.
            // The modulo index closes the ring, and a ring that repeats its first point adds a
            // zero-length edge that contributes nothing.
            sum += Math.toRadians(p2[0] - p1[0]) * (2 + Math.sin(Math.toRadians(p1[1])) + Math.sin(Math.toRadians(p2[1])));
        }
        return Math.abs(sum * radius * radius / 2.0);
    }

    private static double[] centroid(double[][] ring) {
        double a = 0, cx = 0, cy = 0;
        for (int i = 0; i < ring.length; i++) {
            double[] p1 = ring[i];
            double[] p2 = ring[(i + 1) % ring.length];
            // Shoelace term: a sums twice the signed area, so dividing the weighted sums by 3a
            // divides them by six times the signed area.
            double f = p1[0] * p2[1] - p2[0] * p1[1];
            a += f;
            cx += (p1[0] + p2[0]) * f;
            cy += (p1[1] + p2[1]) * f;
        }
        // Zero area, from collinear points or fewer than three distinct points, falls back to the
        // middle of the ring's box and avoids a division by zero.
        if (a == 0) {
            double[] b = ringBounds(new double[][][]{ring});
            return new double[]{(b[0] + b[2]) / 2, (b[1] + b[3]) / 2};
        }
        return new double[]{cx / (3 * a), cy / (3 * a)};
    }
}
