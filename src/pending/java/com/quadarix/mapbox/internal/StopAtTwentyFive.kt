package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * 25L comes before ProductOfEight, so the stop value precedes its output.
 */
internal val StopAtTwentyFive: c_2.() -> Unit = {
    j(25L)
    m(ProductOfEight)
}
