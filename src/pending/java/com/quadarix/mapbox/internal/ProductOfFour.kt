package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * The value from GetCircleSizeValue comes first and the literal 4L comes second.
 */
internal val ProductOfFour: c_2.() -> Unit = {
    g(GetCircleSizeValue)
    j(4L)
}
