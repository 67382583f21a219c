package com.quadarix.mapbox.internal

/**
 * Adds only the property name circleSize.
 */
internal object CircleSizeGetter : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.k("circleSize")
    }
}
