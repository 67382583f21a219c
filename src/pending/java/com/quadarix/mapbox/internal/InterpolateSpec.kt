package com.quadarix.mapbox.internal

internal object InterpolateSpec : (tc.a_2.d_2) -> Unit {
    /**
     * Exponential base-two curve over zoom; stops must be added in ascending zoom order, ending
     * with 24 then 25.
     */
    override fun invoke(builder: tc.a_2.d_2) {
        builder.p(ExponentialOfTwo)
        // Sets the interpolation input, which comes after the curve type and before any stop.
        builder.o()
        builder.n(StopAtOne)
        builder.n(StopAtTwentyTwo)
        builder.n(StopWithProductTwo)
        builder.n(StopWithProductFour)
        builder.n(StopTwentyFiveProduct)
    }
}
