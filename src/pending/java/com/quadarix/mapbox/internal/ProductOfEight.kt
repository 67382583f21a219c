package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * The "circleSize" value comes first, then the literal 8L, which StopAtTwentyFive uses.
 */
internal val ProductOfEight: c_2.() -> Unit = {
    g(GetCircleSize2)
    j(8L)
}
