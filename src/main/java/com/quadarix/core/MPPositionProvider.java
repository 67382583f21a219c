/*
 * Contract for a position source: callers add and remove update listeners, and getLatestPosition
 * returns the most recent result, or null when there is none.
 */
package com.quadarix.core;

import androidx.annotation.Nullable;

/**
 * A source of user positions that QuadaRix and the map listen to.
 */
public interface MPPositionProvider {
    void addOnPositionUpdateListener(OnPositionUpdateListener listener);

    void removeOnPositionUpdateListener(OnPositionUpdateListener listener);

    @Nullable
    MPPositionResultInterface getLatestPosition();
}
