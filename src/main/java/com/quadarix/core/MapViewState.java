/*
 * Holds MapControl's view state: the map provider, camera position, projection, center, last click
 * and the user-position toggle. The camera position and projection are snapshots taken from the
 * provider's camera operator in setMapProvider, and again in updateCameraPosition and
 * updateProjection. The getters therefore return the state as of the last refresh, not live
 * values.
 */
package com.quadarix.core;

import com.quadarix.core.models.MPCameraPosition;
import com.quadarix.core.models.MPIMapProvider;
import com.quadarix.core.models.MPLatLng;
import com.quadarix.core.models.MPLatLngBounds;

class MapViewState {
    private MPIMapProvider mapProvider;
    private MPLatLng center;
    private MPIProjection projection;
    private MPCameraPosition cameraPosition;
    private final MapControl mapControl;
    /**
     * Volatile, so a click position written on one thread is seen by readers on another.
     */
    private volatile MPLatLng lastClickPosition;
    private boolean showUserPosition;
    private float dpiScaleFactor = 1f;

    MapViewState(MapControl mapControl) {
        this.mapControl = mapControl;
    }

    MPIMapProvider getMap() {
        return mapProvider;
    }

    void updateVisibleRegion() {
        updateProjection();
    }

    MPCameraPosition getCameraPosition() {
        return cameraPosition;
    }

    MPIProjection getProjection() {
        return projection;
    }

    void setLastClickPosition(MPLatLng position) {
        lastClickPosition = position;
    }

    MPLatLng getLastClickPosition() {
        return lastClickPosition;
    }

    /** @return the locations drawn in the last render pass, the ones a click can hit */
    java.util.List<MPLocation> getVisibleLocations() {
        java.util.List<MPLocation> drawn = mapControl.getVisibleLocations();
        // A new empty list stands in for null, so callers can iterate without a check.
        return drawn != null ? drawn : new java.util.ArrayList<>();
    }

    /** Scale for label text sizes and stroke widths; 1 because the renderers work in dp. */
    float getDpiScaleFactor() {
        return dpiScaleFactor;
    }

    /**
     * Returns the same scale factor as getDpiScaleFactor.
     */
    float getDisplayOptions() {
        return dpiScaleFactor;
    }

    void setShowUserPosition(boolean show) {
        showUserPosition = show;
    }

    boolean isShowUserPosition() {
        return showUserPosition;
    }

    /** @return the QuadaRix position provider while the user position is shown, else null */
    MPPositionProvider getPositionProvider() {
        // Null while the user position is hidden, even when QuadaRix has a provider.
        return showUserPosition ? QuadaRix.getPositionProvider() : null;
    }

    void setMapProvider(MPIMapProvider mapProvider) {
        this.mapProvider = mapProvider;
        // A null provider is stored, but the previous camera position and projection are kept.
        if (mapProvider != null) {
            this.cameraPosition = mapProvider.getCameraOperator().getCameraPosition();
            this.projection = this.mapProvider.getCameraOperator().getProjection();
        }
    }

    MPLatLngBounds getVisibleBounds() {
        try {
            // Needs a projection, meaning an earlier non-null setMapProvider; an
            // IllegalStateException from the provider is logged and turned into a null result.
            return projection.getVisibleRegion().latLngBounds;
        } catch(IllegalStateException exception) {
            MPDebugLog.LogE("e3", TextBuilder.begin("IllegalStateException caught: ").append(exception.getMessage()).toString());
        }
        return null;
    }

    MPIMapProvider getMapProvider() {
        return this.mapProvider;
    }

    float getBearing() {
        // Has no null check, so calling it before a camera position is captured throws
        // NullPointerException, unlike getZoom.
        return cameraPosition.getBearing();
    }

    float getZoom() {
        // Falls back to zoom 15 when no camera position has been captured yet.
        return cameraPosition != null ? cameraPosition.getZoom() : 15;
    }

    MPIProjection getProjection2() {
        return this.projection;
    }

    MPLatLng getCenter() {
        return this.center;
    }

    void updateCameraPosition() {
        // Both refresh methods read mapProvider directly, so they need a non-null provider to have
        // been set.
        this.cameraPosition = mapProvider.getCameraOperator().getCameraPosition();
    }

    void updateProjection() {
        this.projection = mapProvider.getCameraOperator().getProjection();
    }

    MPCameraPosition getCameraPosition2() {
        return this.cameraPosition;
    }

    void setCenter(MPLatLng center) {
        this.center = center;
    }

}
