/*
 * Wraps a GeoJSON MultiPolygon and answers area, containment, bounds and a label position by
 * handing each polygon to MPPolygonGeometry and its static ring helpers. Bounds and position are
 * computed on first request and cached in transient fields, which Gson skips, so they are rebuilt
 * after deserialisation. release() clears both caches. The coordinate array is stored without
 * copying, so changing it after a cache is filled leaves that cache stale until release() is
 * called.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;
import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MICoordinateBounds;
import com.quadarix.core.models.MPLatLng;
import com.quadarix.core.models.MPLatLngBounds;

/**
 * A GeoJSON multipolygon: a list of polygons, each a list of [lng, lat] rings.
 */
public class MPMultiPolygonGeometry extends MPGeometry {

    @SerializedName("coordinates")
    double[][][][] coordinates;

    private transient MPPoint position;
    private transient double[] bbox;

    public MPMultiPolygonGeometry() {
        this(new double[0][][][]);
    }

    public MPMultiPolygonGeometry(double[][][][] coordinates) {
        this.type = "MultiPolygon";
        this.iType = TYPE_MULTIPOLYGON;
        this.coordinates = coordinates;
    }

    public double[][][][] getCoordinates() {
        return coordinates;
    }

    /**
     * Flattens every ring of every polygon, holes included, into one array so that ringBounds sees
     * all points; two polygons with 1 and 2 rings give n = 3. With no polygons the box comes back
     * as all zeros.
     */
    private double[] getBBox() {
        if (bbox == null) {
            int n = 0;
            for (double[][][] polygon : coordinates) n += polygon.length;
            double[][][] rings = new double[n][][];
            int i = 0;
            for (double[][][] polygon : coordinates) {
                for (double[][] ring : polygon) rings[i++] = ring;
            }
            bbox = MPPolygonGeometry.ringBounds(rings);
        }
        return bbox;
    }

    public MPLatLngBounds getLatLngBounds() {
        double[] b = getBBox();
        // The box is [west, south, east, north], so b[1], b[0] is the south-west corner as lat,
        // lng and b[3], b[2] the north-east.
        return new MPLatLngBounds(new MPLatLng(b[1], b[0]), new MPLatLng(b[3], b[2]));
    }

    public MICoordinateBounds toMICoordinateBounds() {
        double[] b = getBBox();
        return new MICoordinateBounds(new MICoordinate(b[1], b[0]), new MICoordinate(b[3], b[2]));
    }

    @Override
    public double getArea() {
        // Sums each polygon's outline-minus-holes area; each wrapper is built fresh, so nothing is
        // cached between calls.
        double area = 0;
        for (double[][][] polygon : coordinates) {
            area += new MPPolygonGeometry(polygon).getArea();
        }
        return area;
    }

    @Override
    public boolean isInside(MPPoint point) {
        if (point == null) {
            return false;
        }
        for (double[][][] polygon : coordinates) {
            // A point counts as inside when any single polygon holds it outside that polygon's
            // holes.
            if (MPPolygonGeometry.isInside(polygon, point.getLng(), point.getLat())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The position of the largest polygon.
     */
    @Override
    public MPPoint getPosition() {
        // Keeps the position of the polygon with the largest area, skipping polygons whose
        // position is null. Starting at -1 lets a zero-area polygon still win, and with areas 0
        // and 5 the second is chosen. If no polygon has a position, the result stays null and is
        // recomputed on the next call.
        if (position == null) {
            double largest = -1;
            for (double[][][] polygon : coordinates) {
                MPPolygonGeometry p = new MPPolygonGeometry(polygon);
                double area = p.getArea();
                if (area > largest && p.getPosition() != null) {
                    largest = area;
                    position = p.getPosition();
                }
            }
        }
        return position;
    }

    @Override
    void release() {
        position = null;
        bbox = null;
    }
}
