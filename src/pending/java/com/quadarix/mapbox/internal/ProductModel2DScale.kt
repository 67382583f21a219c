package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Pairing with 1L leaves the model2DScale value unchanged, as StopAtTwentyTwo uses it.
 */
internal val ProductModel2DScale: c_2.() -> Unit = {
    g(GetModel2DScale2)
    j(1L)
}
