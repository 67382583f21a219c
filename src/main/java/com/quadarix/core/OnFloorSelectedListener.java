/*
 * Callback receiving the index of a floor that was selected.
 */
package com.quadarix.core;

public interface OnFloorSelectedListener {
    void onFloorSelected(int floorIndex);
}
