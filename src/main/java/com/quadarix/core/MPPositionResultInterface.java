/*
 * Read-only view of one position: a nullable point, floor and bearing values whose presence
 * hasFloor and hasBearing report, and an accuracy.
 */
package com.quadarix.core;

import androidx.annotation.Nullable;

/**
 * One position reported by an {@link MPPositionProvider}.
 */
public interface MPPositionResultInterface {
    @Nullable
    MPPoint getPoint();

    boolean hasFloor();

    int getFloorIndex();

    boolean hasBearing();

    float getBearing();

    float getAccuracy();
}
