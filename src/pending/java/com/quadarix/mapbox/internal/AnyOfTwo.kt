package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * This holds the two f calls, HasMarkerEqualsLambda and MatchesFalse, in that order.
 */
internal val AnyOfTwo: c_2.() -> Unit = {
    f(HasMarkerEqualsLambda)
    f(MatchesFalse)
}
