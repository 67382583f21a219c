/*
 * Single callback through which a floor index is marked as selected.
 */
package com.quadarix.core;

/**
 * What the listener registry needs from the floor selector: marking a floor index as selected.
 */
public interface FloorSelectorHandler {
    void setSelectedFloor(int floorIndex);
}
