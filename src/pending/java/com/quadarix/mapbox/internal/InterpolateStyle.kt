package com.quadarix.mapbox.internal

import tc.a_2.d_2

/**
 * The n calls go from 22 upward, so keep any added stops in that order.
 */
internal val InterpolateStyle: d_2.() -> Unit = {
    p(ExponentialBaseTwo)
    o()
    n(ScaleStopLambda)
    n(StopAt22)
    n(StopAt23)
    n(StopAtTwentyFour)
    n(StopAtTwentyFive)
}
