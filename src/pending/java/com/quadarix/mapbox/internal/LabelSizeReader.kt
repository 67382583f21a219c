package com.quadarix.mapbox.internal

/**
 * Adds the labelSize property name; duplicates LabelSizeGetter2 and LabelSizeValueGetter.
 */
internal object LabelSizeReader : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.k("labelSize")
    }
}
