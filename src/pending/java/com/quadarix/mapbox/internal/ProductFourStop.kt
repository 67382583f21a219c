package com.quadarix.mapbox.internal

/**
 * Emits the labelSize getter followed by four, used as a product's operands.
 */
internal object ProductFourStop : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.g(LabelSizeGetter2)
        builder.j(4)
    }
}
