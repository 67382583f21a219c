package com.quadarix.mapbox.internal

/**
 * Adds only the property name labelSize; same key as other size getters.
 */
internal object LabelSizeGetter2 : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.k("labelSize")
    }
}
