package com.quadarix.mapbox.internal

/**
 * Adds only the feature property name read as halo width.
 */
internal object HaloWidthGetter : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.k("labelHaloWidth")
    }
}
