package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Order is key, 0.0, 9.999999999E9, then key again; swapping values changes meaning.
 */
internal val MatchLabelMaxWidthRange: c_2.() -> Unit = {
    g(LabelMaxWidthGetter)
    i(0.0)
    i(9.999999999E9)
    g(LabelMaxWidthReader)
}
