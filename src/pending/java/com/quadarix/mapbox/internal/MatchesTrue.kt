package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Applies HasMarkerGetLambda first, then the literal true, in that order.
 */
internal val MatchesTrue: c_2.() -> Unit = {
    g(HasMarkerGetLambda)
    l(true)
}
