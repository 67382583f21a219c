package com.quadarix.mapbox.internal

/**
 * Emits base two for the exponential curve.
 */
internal object ExponentialBaseTwo : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.j(2)
    }
}
