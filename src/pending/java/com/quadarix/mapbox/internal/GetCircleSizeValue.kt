package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "circleSize", the same key as GetCircleSize.
 */
internal val GetCircleSizeValue: c_2.() -> Unit = {
    k("circleSize")
}
