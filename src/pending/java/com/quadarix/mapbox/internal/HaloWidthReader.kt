package com.quadarix.mapbox.internal

/**
 * Adds the labelHaloWidth property name; same key as HaloWidthGetter.
 */
internal object HaloWidthReader : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.k("labelHaloWidth")
    }
}
