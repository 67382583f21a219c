/*
 * getMatrix returns nothing; the matrix for the given origins and destinations reaches the
 * listener instead.
 */
package com.quadarix.core;

import java.util.List;

/**
 * Computes travel distances and durations between sets of points.
 */
public interface MPDistanceMatrixServiceInterface {
    void getMatrix(List<MPPoint> origins, List<MPPoint> destinations, List<String> avoids, List<String> excludes,
                   boolean flipped, OnDistanceMatrixResultListener listener);
}
