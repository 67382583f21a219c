/*
 * Callback receiving the locations about to be updated on the map.
 */
package com.quadarix.core;

import java.util.List;

public interface OnWillUpdateLocationsOnMap {
    void willUpdateLocationsOnMap(List<MPLocation> locations);
}
