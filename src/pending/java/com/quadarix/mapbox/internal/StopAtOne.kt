package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * 1L comes first, then the ProductWithEpsilon block, which multiplies by 2^-22.
 */
internal val StopAtOne: c_2.() -> Unit = {
    j(1L)
    m(ProductWithEpsilon)
}
