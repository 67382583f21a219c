/*
 * Integer codes for image fit modes, with their names. of maps 1 to 3 to their names, and every
 * other value, negative ones included, to "NONE".
 */
package com.quadarix.core;

/**
 * How the image service fits an image into the requested width and height.
 */
class FitMode {
    static final int NONE = 0;
    static final int CONTAIN = 1;
    static final int COVER = 2;
    static final int FILL = 3;

    static String of(int mode) {
        switch (mode) {
            case CONTAIN:
                return "CONTAIN";
            case COVER:
                return "COVER";
            case FILL:
                return "FILL";
            default:
                return "NONE";
        }
    }
}
