/*
 * Callbacks for a position provider starting, failing, and delivering each new position result.
 */
package com.quadarix.core;

public interface OnPositionUpdateListener {
    void onPositioningStarted(MPPositionProvider provider);

    void onPositionFailed(MPPositionProvider provider);

    void onPositionUpdate(MPPositionResultInterface position);
}
