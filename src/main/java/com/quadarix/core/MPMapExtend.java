/*
 * Immutable lat/lng rectangle. It converts to MPLatLngBounds publicly and to MICoordinateBounds
 * inside the package, keeping the south-west and north-east corner order in both.
 */
package com.quadarix.core;

import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MICoordinateBounds;
import com.quadarix.core.models.MPLatLng;
import com.quadarix.core.models.MPLatLngBounds;

/**
 * A rectangle on the map, given by its south-west and north-east corners.
 */
public class MPMapExtend {

    private final MPLatLng southWest;
    private final MPLatLng northEast;

    public MPMapExtend(MPLatLng southWest, MPLatLng northEast) {
        this.southWest = southWest;
        this.northEast = northEast;
    }

    public MPMapExtend(MPLatLngBounds bounds) {
        // bounds must be non-null, since its corners are read directly.
        this(bounds.getSouthWest(), bounds.getNorthEast());
    }

    public MPLatLngBounds toLatLngBounds() {
        return new MPLatLngBounds(southWest, northEast);
    }

    MICoordinateBounds toMICoordinateBounds() {
        return new MICoordinateBounds(new MICoordinate(southWest.getLat(), southWest.getLng()),
                new MICoordinate(northEast.getLat(), northEast.getLng()));
    }

    /**
     * The area in square degrees; 0 for an empty rectangle.
     */
    double area() {
        // A plain product of the degree spans, not scaled by latitude. Example: corners (10, 20)
        // and (12, 25) give 2 * 5 = 10. abs makes swapped corners give the same positive result.
        return Math.abs((northEast.getLat() - southWest.getLat()) * (northEast.getLng() - southWest.getLng()));
    }
}
