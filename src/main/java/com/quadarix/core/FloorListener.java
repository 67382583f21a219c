/*
 * Receives the floor picked in the floor selector after the floor state is updated.
 */
package com.quadarix.core;

@FunctionalInterface
interface FloorListener {
        void onFloorChanged(MPFloor floor);
}
