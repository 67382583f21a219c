/*
 * Options for what the map drops when location icons and labels overlap.
 */
package com.quadarix.core;

/**
 * What the map does when icons and labels of locations overlap.
 */
public enum MPCollisionHandling {
    REMOVE_LABEL_FIRST,
    REMOVE_ICON_FIRST,
    REMOVE_ICON_AND_LABEL,
    ALLOW_OVERLAP
}
