/*
 * Declares what MapControl needs from any selector: a view to host, a floor list and a selection
 * to show, one listener for the user's choice, and calls passing the zoom level and the floor
 * index of the user position.
 */
package com.quadarix.core;

import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A floor selector shown on top of the map. MapControl attaches the view to the map view, feeds
 * it the floors of the current building and listens for the user's choice.
 */
public interface MPFloorSelectorInterface {
    /**
     * @return the view to add to the map view, or null for a selector without a view
     */
    @Nullable
    View getView();

    /**
     * Accepts null, per its annotation.
     */
    void setOnFloorSelectionChangedListener(@Nullable OnFloorSelectionChangedListener listener);

    /**
     * @param floors the floors of the current building, or null to clear the selector
     */
    void setList(@Nullable List<MPFloor> floors);

    void show(boolean show, boolean animated);

    void setSelectedFloor(@Nullable MPFloor floor);

    /**
     * Selects by the int zIndex instead of by an MPFloor object.
     */
    void setSelectedFloorByZIndex(int zIndex);

    void zoomLevelChanged(float newZoomLevel);

    boolean isAutoFloorChangeEnabled();

    void setUserPositionFloor(int zIndex);
}
