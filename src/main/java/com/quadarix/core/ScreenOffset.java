/*
 * A mutable pair of pixel shifts along x and y.
 */
package com.quadarix.core;

/**
 * A shift on the screen, in pixels.
 */
class ScreenOffset {
    float x;
    float y;

    ScreenOffset(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
