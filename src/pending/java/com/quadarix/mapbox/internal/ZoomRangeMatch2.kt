package com.quadarix.mapbox.internal

internal object ZoomRangeMatch2 : (tc.a_2.c_2) -> Unit {
    /**
     * Operands are value, lower bound 0.0, upper bound 9999999999.0, then the fallback value read
     * again.
     */
    override fun invoke(builder: tc.a_2.c_2) {
        builder.g(LabelMaxWidthGetter2)
        builder.i(0.0)
        builder.i(9999999999.0)
        builder.g(LabelMaxWidthReader2)
    }
}
