package com.quadarix.core;

import com.quadarix.core.models.MPLatLng;

import java.util.List;

/**
 * Hears clicks on the map that did not select a location.
 */
public interface MPOnMapClickListener {
    /**
     * @param locations the locations at the clicked point, the smallest first.
     * @return true when the click is handled.
     */
    boolean onMapClick(MPLatLng position, List<MPLocation> locations);
}
