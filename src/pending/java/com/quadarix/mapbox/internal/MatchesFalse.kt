package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Applies HasCollisionLambda, not GetHasCollision, then the literal false, in that order.
 */
internal val MatchesFalse: c_2.() -> Unit = {
    g(HasCollisionLambda)
    l(false)
}
