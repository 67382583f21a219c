package com.quadarix.mapbox.internal

/**
 * Adds the labelMaxWidth property name returned after the range check.
 */
internal object LabelMaxWidthReader2 : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.k("labelMaxWidth")
    }
}
