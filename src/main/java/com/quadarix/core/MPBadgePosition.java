/*
 * Four constants, one for each icon corner; there is no center option.
 */
package com.quadarix.core;

/**
 * The corner of a location's icon that a badge is drawn in.
 */
public enum MPBadgePosition {
    topLeft,
    topRight,
    bottomLeft,
    bottomRight
}
