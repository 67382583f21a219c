/*
 * Camera-dependent queries for the renderer: three zoom values, the visible region, and conversion
 * both ways between lat/lng and screen points.
 */
package com.quadarix.core;

import android.graphics.Point;

import com.quadarix.core.models.MPLatLng;
import com.quadarix.core.models.MPVisibleRegion;

/**
 * Converts between map coordinates and screen pixels for the current camera.
 */
public interface MPIProjection {
    float getZoom();

    float getNativeZoom();

    float getMaxZoom();

    MPVisibleRegion getVisibleRegion();

    MPLatLng fromScreenLocation(Point screenPoint);

    Point toScreenLocation(MPLatLng latLng);
}
