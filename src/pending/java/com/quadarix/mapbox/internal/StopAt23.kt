package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes 23 before ProductWithTwo, mirroring StopAt22 with 22 and ProductWithOne.
 */
internal val StopAt23: c_2.() -> Unit = {
    j(23)
    m(ProductWithTwo)
}
