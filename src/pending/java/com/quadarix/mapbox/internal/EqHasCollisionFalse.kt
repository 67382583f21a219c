package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * false is given as a Boolean through l, not as a string.
 */
internal val EqHasCollisionFalse: c_2.() -> Unit = {
    g(GetHasCollision2)
    l(false)
}
