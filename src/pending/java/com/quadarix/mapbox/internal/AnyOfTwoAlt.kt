package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * This holds MatchesTrue first, then CollisionMatchesTrue, in that order.
 */
internal val AnyOfTwoAlt: c_2.() -> Unit = {
    f(MatchesTrue)
    f(CollisionMatchesTrue)
}
