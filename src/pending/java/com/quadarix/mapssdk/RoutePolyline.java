/*
 * Wraps an encoded polyline string and lazily decodes it, caching the LatLng array and a matching
 * Point array for later calls.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

public class RoutePolyline implements MPModelBase {

    /**
     * Never reassigned, and both caches derive from it.
     */
    @ca.c_2("points") private final String points;

    private LatLng[] cachedLatLngList;
    private Point[] cachedPointList;

    RoutePolyline(String points) {
        this.points = points;
    }

    /**
     * @return a LatLng array location
     */
    public LatLng[] getLatLngs() {
        if( cachedLatLngList == null ) {
            cachedLatLngList = PolyUtil.decodeAsArray( points );
        }

        return cachedLatLngList;
    }

    /**
     * @return the decoded polyline points
     */
    public Point[] getPoints() {
        // Each decoded LatLng becomes a Point at the same index with z set to 0.0, and the fill
        // order does not affect the result.
        if( cachedPointList == null ) {
            LatLng[] latlngs = getLatLngs();
            cachedPointList = new Point[latlngs.length];

            for( int i = latlngs.length-1; i >= 0; i-- ) {
                LatLng ll = latlngs[i];
                cachedPointList[i] = new Point( ll.latitude, ll.longitude, 0.0 );
            }
        }

        return cachedPointList;
    }

    public String getPointsEncoded() {
        return points;
    }
}
