/*
 * Immutable group of four pixel paddings for the map view. The values are stored exactly as given,
 * with no range checks, and are only read back through the getters.
 */
package com.quadarix.core;

/**
 * Paddings in pixels at the start, top, end and bottom of the map view.
 */
class Bounds {
    private final int start;
    private final int top;
    private final int end;
    private final int bottom;

    Bounds(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    int getStart() {
        return start;
    }

    int getTop() {
        return top;
    }

    int getEnd() {
        return end;
    }

    int getBottom() {
        return bottom;
    }
}
