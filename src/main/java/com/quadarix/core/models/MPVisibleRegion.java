/*
 * A snapshot of the visible map area, with public final fields. The four corners and the enclosing
 * bounds are stored exactly as given; nothing checks that the bounds contain the corners.
 */
package com.quadarix.core.models;

/**
 * The four corners of the visible map area and the bounds that enclose them.
 */
public class MPVisibleRegion {
    public final MPLatLng nearLeft;
    public final MPLatLng nearRight;
    public final MPLatLng farLeft;
    public final MPLatLng farRight;
    public final MPLatLngBounds latLngBounds;

    public MPVisibleRegion(MPLatLng nearLeft, MPLatLng nearRight, MPLatLng farLeft, MPLatLng farRight, MPLatLngBounds latLngBounds) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }
}
