/*
 * Names the ways the camera can be aligned when it is fitted to a route leg.
 */
package com.quadarix.core;

/**
 * How the camera frames a route leg when directions are shown.
 */
public enum MPCameraViewFitMode {
    NORTH_ALIGNED,
    FIRST_STEP_ALIGNED,
    START_TO_END_ALIGNED,
    NONE
}
