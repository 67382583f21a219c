package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Applies GetHasCollision, then true; MatchesFalse uses a different lambda.
 */
internal val CollisionMatchesTrue: c_2.() -> Unit = {
    g(GetHasCollision)
    l(true)
}
