package com.quadarix.mapbox.internal

/**
 * Adds the labelHaloBlur property name; same key as HaloBlurGetter.
 */
internal object HaloBlurReader : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.k("labelHaloBlur")
    }
}
