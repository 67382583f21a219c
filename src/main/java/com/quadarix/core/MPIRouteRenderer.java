/*
 * Interface for drawing one route leg. apply draws the points with separate static and animated
 * line colors and widths, plus start, end and stop markers, and clear removes them. moveCamera
 * fits the camera to the points within the given insets and zoom cap. Marker clicks reach the
 * listener set through setOnRouteMarkerClickedListener, whose onStopClicked does nothing by
 * default, so implementers need only onRouteMarkerClicked.
 */
package com.quadarix.core;

import java.util.List;

/**
 * Draws a route leg on a map, with its start, end and stop markers.
 */
public interface MPIRouteRenderer {

    interface MPOnRouteMarkerClickedListener {
        void onRouteMarkerClicked(String markerId);

        /** A click on the marker of a route stop, with the index of the leg it starts. */
        default void onStopClicked(int legIndex) {
        }
    }

    void apply(List<MPPoint> points, int staticRouteColor, int animatedRouteColor, int staticRouteWidth, int animatedRouteWidth,
               boolean animated, boolean repeat, long duration, MPViewModel startMarker, MPViewModel endMarker, List<MPViewModel> stopsMarkers);

    void clear();

    void moveCamera(List<MPPoint> points, boolean animate, int animationDuration, float maxZoom, MPCameraViewFitMode cameraViewFitMode,
                    int topInset, int bottomInset, int leftInset, int rightInset);

    void setOnRouteMarkerClickedListener(MPOnRouteMarkerClickedListener listener);

    void setRouteStops(List<MPViewModel> stops);
}
