package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes 22 before ProductWithOne; StopAt23 follows the same shape with 23.
 */
internal val StopAt22: c_2.() -> Unit = {
    j(22)
    m(ProductWithOne)
}
