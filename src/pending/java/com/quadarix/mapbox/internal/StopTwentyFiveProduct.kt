package com.quadarix.mapbox.internal

/**
 * Stop at zoom 25 whose output is the eight-factor product.
 */
internal object StopTwentyFiveProduct : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.j(25)
        builder.m(ProductEightStop)
    }
}
