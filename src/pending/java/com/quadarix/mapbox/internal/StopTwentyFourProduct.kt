package com.quadarix.mapbox.internal

/**
 * Stop at zoom 24 whose output is labelSize times four.
 */
internal object StopTwentyFourProduct : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.j(24)
        builder.m(ProductFourStop)
    }
}
