package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "circleSize"; ProductWithTwo builds on this lambda with the integer 2.
 */
internal val GetCircleSize: c_2.() -> Unit = {
    k("circleSize")
}
