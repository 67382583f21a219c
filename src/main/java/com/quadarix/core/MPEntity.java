/*
 * Lets callers place an entity by one point, its bounding box and its floor index.
 */
package com.quadarix.core;

import com.quadarix.core.models.MPLatLngBounds;

/**
 * Something that has a place on the map: a position, bounds and a floor.
 */
public interface MPEntity {
    MPPoint getPosition();

    MPLatLngBounds getBounds();

    boolean isPoint();

    int getFloorIndex();
}
