/*
 * Holds a final x and y, so a point never changes once it is made.
 */
package com.quadarix.core;

/**
 * A point on the projected plane, as {@link MercatorProjection} makes it.
 */
final class PlanePoint {
    final double x;
    final double y;

    PlanePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
