package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Applies CircleSizeLambda first, then the integer 1; StopAt22 reuses this block.
 */
internal val ProductWithOne: c_2.() -> Unit = {
    g(CircleSizeLambda)
    j(1)
}
