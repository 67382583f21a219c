package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Applies GetCircleSize, then 2; StopAt23 reuses this block after 23.
 */
internal val ProductWithTwo: c_2.() -> Unit = {
    g(GetCircleSize)
    j(2)
}
