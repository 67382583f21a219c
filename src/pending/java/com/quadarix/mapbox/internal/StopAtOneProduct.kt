package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * 1L comes before ProductLabelSize, so the stop value precedes its output.
 */
internal val StopAtOneProduct: c_2.() -> Unit = {
    j(1L)
    m(ProductLabelSize)
}
