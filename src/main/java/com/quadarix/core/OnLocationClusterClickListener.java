/*
 * Callback for a click on a location cluster. It receives the cluster's position and the locations
 * it groups.
 */
package com.quadarix.core;

import com.quadarix.core.models.MPLatLng;

import java.util.List;

public interface OnLocationClusterClickListener {
    /**
     * @return true when the click is handled; otherwise the camera zooms to the cluster.
     */
    boolean onLocationClusterClick(MPLatLng position, List<MPLocation> locations);
}
