package com.quadarix.mapbox.internal

/**
 * Adds the labelHaloColor property name; same key as HaloColorGetter.
 */
internal object HaloColorReader : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.k("labelHaloColor")
    }
}
