/*
 * Callback receiving a building, possibly null, and a floor index.
 */
package com.quadarix.core;

import androidx.annotation.Nullable;

public interface OnFloorUpdateListener {
    void onFloorUpdate(@Nullable MPBuilding building, int floorIndex);
}
