/*
 * Declares selecting a location with a behavior and clearing the selection.
 */
package com.quadarix.core;

/**
 * Marker type for the selection side of a MapControl; the implementation is
 * MapControl.MapSelectionAdapter.
 */
interface MapSelectionControl {
    void selectLocation(MPLocation location, MPSelectionBehavior behavior);

    void deselectLocation();
}
