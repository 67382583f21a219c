package com.quadarix.mapssdk;

import delegates.MapDelegate;
import shapes.PolygonArea;

/**
 * Lets other parts of the package drive location selection and reach the floor selector and the
 * selected area polygon.
 */
interface SelectionCallbacks {
    // Location selection
    boolean isLocationUserSelectable( MPLocation location );
    /**
     * zoom and floor are applied with selectionMode. updateZoom controls whether zoom is used.
     */
    void selectLocation( MPLocation location, boolean isFromSearch, boolean doClear, boolean betweenFloors, float zoom, int floor, MapDelegate.SelectionMode selectionMode, boolean updateZoom );
    void deselectLocation();
    void updateSelectedPOI( int locationId );

    // Access to OnVenueFoundListener
    OnVenueFoundAtCameraTargetListener getOnVenueFoundListener();

    // Access to FloorSelectorManager
    FloorSelectorManager getFloorSelectorManager();

    // Access to the selected POI's area polygon
    PolygonArea getSelectedPOIAreaPolygon();
}
