package com.quadarix.mapbox.internal

import tc.a_2.c_2

// A labelMaxWidth of 0.0 is replaced by a very large width, anything else is used as is
internal val MatchLabelMaxWidthRange2: c_2.() -> Unit = {
    g(GetLabelMaxWidth)
    i(0.0)
    i(9.999999999E9)
    g(GetLabelMaxWidthValue)
}
