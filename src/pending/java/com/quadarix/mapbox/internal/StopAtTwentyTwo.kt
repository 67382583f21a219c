package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * 22L comes before ProductModel2DScale, which pairs model2DScale with 1L.
 */
internal val StopAtTwentyTwo: c_2.() -> Unit = {
    j(22L)
    m(ProductModel2DScale)
}
