/*
 * Six constants; models and walls have separate 2D and 3D entries.
 */
package com.quadarix.core;

/**
 * The kinds of map features that can be hidden.
 */
public enum MPFeatureType {
    MODEL_2D,
    MODEL_3D,
    WALLS_2D,
    WALLS_3D,
    EXTRUSION_3D,
    EXTRUDED_BUILDINGS
}
