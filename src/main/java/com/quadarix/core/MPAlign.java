/*
 * Nine anchor positions: the center, the four edge midpoints and the four corners.
 */
package com.quadarix.core;

/**
 * Where a layer of a marker icon sits relative to the icon's center layer.
 */
public enum MPAlign {
    CENTER,
    CENTER_TOP,
    CENTER_LEFT,
    CENTER_RIGHT,
    CENTER_BOTTOM,
    LEFT_TOP,
    LEFT_BOTTOM,
    RIGHT_TOP,
    RIGHT_BOTTOM
}
