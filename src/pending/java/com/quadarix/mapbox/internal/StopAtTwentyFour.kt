package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * 24L precedes ProductOfFour, so the stop value comes before its output.
 */
internal val StopAtTwentyFour: c_2.() -> Unit = {
    j(24L)
    m(ProductOfFour)
}
