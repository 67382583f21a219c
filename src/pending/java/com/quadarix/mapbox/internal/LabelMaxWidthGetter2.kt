package com.quadarix.mapbox.internal

/**
 * Adds the labelMaxWidth property name used by the range check.
 */
internal object LabelMaxWidthGetter2 : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.k("labelMaxWidth")
    }
}
