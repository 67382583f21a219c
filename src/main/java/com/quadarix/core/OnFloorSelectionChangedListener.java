/*
 * Callback receiving the floor that has just become selected.
 */
package com.quadarix.core;

public interface OnFloorSelectionChangedListener {
    void onFloorSelectionChanged(MPFloor selectedFloor);
}
