/*
 * Represents a rectangular map extent by its north, south, east and west edges, keeps LatLng
 * corner objects for LatLngBounds conversion, and lazily caches the area. Every constructor and
 * both update overloads set the four edges and then call initBounds, which rebuilds the corners
 * and clears the cache. The extent converts to LatLngBounds, MICoordinateBounds and a
 * comma-separated URL value, and it tests points for containment.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MICoordinateBounds;

import java.util.Locale;

public class MapExtend implements MPModelBase {
    /**
     * These edges are public; writing them directly does not rebuild southwest/northeast or clear
     * the cached area.
     */
    public double north;
    public double south;
    public double east;
    public double west;

    private LatLng southwest;
    private LatLng northeast;
    /**
     * A value of −1 marks the cache as not yet computed.
     */
    private double area;
    private double sqrdRadius;

    /**
     * Must follow any change to the edges so the corners and caches match them.
     */
    private void initBounds(){
        southwest = new LatLng(south, west);
        northeast =  new LatLng(north, east);

        sqrdRadius = -1;
        area = -1;
    }

    public MapExtend(double south, double west, double north, double east) {
        this.south = south;
        this.west = west;
        this.north = north;
        this.east = east;

        initBounds();
    }

    public MapExtend(LatLngBounds bounds) {
        this.north = bounds.b.a;
        this.east = bounds.b.b;
        this.south = bounds.a.a;
        this.west = bounds.a.b;

        initBounds();
    }

    public MapExtend(LatLng southwest, LatLng northeast)
    {
        this.north = northeast.a;
        this.east = northeast.b;
        this.south = southwest.a;
        this.west = southwest.b;

        initBounds();
    }

    public LatLngBounds toLatLngBounds() {
        // Rebuilds the corners only when they are missing; the constructors always set them.
        if(southwest == null || northeast == null)
        {
            initBounds();
        }

        return new LatLngBounds(southwest, northeast);
    }

    final MICoordinateBounds toCoordinateBounds() {
        // MICoordinateBounds receives the north-east corner first and the south-west corner
        // second.
        return new MICoordinateBounds(new MICoordinate(north, east), new MICoordinate(south, west));
    }

    public void update(LatLngBounds bounds) {
        this.north = bounds.b.a;
        this.east = bounds.b.b;
        this.south = bounds.a.a;
        this.west = bounds.a.b;

        initBounds();
    }

    public void update(LatLng southwest, LatLng northeast) {
        this.north = northeast.a;
        this.east = northeast.b;
        this.south = southwest.a;
        this.west = southwest.b;

        initBounds();
    }

    /**
     * All four edges are inclusive.
     */
    public boolean isInside(Point p) {
        double lat = p.getLat();
        double lng = p.getLng();
        return lat <= this.north && lat >= this.south && lng <= this.east && lng >= this.west;
    }

    public boolean isInside(LatLng coordinate) {
        double lat = coordinate.a;
        double lng = coordinate.b;
        return lat <= this.north && lat >= this.south && lng <= this.east && lng >= this.west;
    }

    public boolean isInside(MPLocation location) {
        // Uses the location's point, which must be non-null.
        Point p = location.getPoint();
        double lat = p.getLat();
        double lng = p.getLng();
        return lat <= this.north && lat >= this.south && lng <= this.east && lng >= this.west;
    }

    /**
     * Computed once with FastSphericalUtils seeded by the south edge. A result of zero or less is
     * replaced by 0.001, so the cached value stays positive and is not recomputed on later calls.
     */
    public double area() {
        if(area < 0) {
            FastSphericalUtils fsu = new FastSphericalUtils(this.south);
            area = fsu.area(southwest, northeast);

            if (area <= 0.0) {
                area = 0.001f;
            }
        }

        return area;
    }

    public String toUrlValue(){
        // Order is south, west, north, east with ten decimals; Locale.ROOT keeps "." as the
        // decimal separator, so (1.5, 2, 3, 4) gives
        // "1.5000000000,2.0000000000,3.0000000000,4.0000000000".
        return String.format(Locale.ROOT, "%.10f,%.10f,%.10f,%.10f", this.south, this.west, this.north, this.east);
    }

}
