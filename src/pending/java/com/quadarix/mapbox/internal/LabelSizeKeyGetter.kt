package com.quadarix.mapbox.internal

/**
 * Adds the labelSize property name for the eight-factor reader.
 */
internal object LabelSizeKeyGetter : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.k("labelSize")
    }
}
