package com.quadarix.mapbox.internal

/**
 * Adds only the feature property name whose value is read as halo blur.
 */
internal object HaloBlurGetter : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.k("labelHaloBlur")
    }
}
