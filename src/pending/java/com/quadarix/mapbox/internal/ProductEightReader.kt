package com.quadarix.mapbox.internal

/**
 * Emits labelSize followed by eight, so a size of 2 yields 16 when multiplied.
 */
internal object ProductEightReader : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.g(LabelSizeKeyGetter)
        builder.j(8)
    }
}
