/*
 * Camera control for a map. The moveCamera overloads change the view at once, and animateCamera
 * changes it over time. The target is a point, a point with a zoom level, a full camera position,
 * or bounds fitted inside padding. The variants that take a listener also report camera events.
 */
package com.quadarix.core.models;

import com.quadarix.core.MPIProjection;

/**
 * Moves and animates the camera of a map.
 */
public interface MPICameraOperator {
    void moveCamera(MPLatLng latLng);

    void moveCamera(MPLatLng latLng, float zoom);

    void moveCamera(MPLatLngBounds bounds, int padding);

    /**
     * The width and height give the size of the area the bounds are fitted into, not the map
     * view's own size.
     */
    void moveCamera(MPLatLngBounds bounds, int width, int height, int padding);

    void moveCamera(MPCameraPosition cameraPosition);

    void animateCamera(MPLatLng latLng);

    void animateCamera(MPLatLng latLng, float zoom);

    void animateCamera(MPLatLngBounds bounds, int padding);

    void animateCamera(MPCameraPosition cameraPosition);

    void animateCamera(MPLatLng latLng, MPCameraEventListener listener);

    void animateCamera(MPLatLng latLng, int duration, MPCameraEventListener listener);

    void animateCamera(MPCameraPosition cameraPosition, MPCameraEventListener listener);

    void animateCamera(MPCameraPosition cameraPosition, int duration, MPCameraEventListener listener);

    void animateCamera(MPLatLngBounds bounds, int padding, MPCameraEventListener listener);

    void animateCamera(MPLatLngBounds bounds, int duration, int padding, MPCameraEventListener listener);

    /**
     * Used together with getProjection to read the current view.
     */
    MPCameraPosition getCameraPosition();

    MPIProjection getProjection();
}
