/*
 * Gives floor-selection code access to the map control and its state manager.
 */
package com.quadarix.core;

interface FloorHost {
    MapControl getMapControl();

    MapStateManager getMapStateManager();
}
