package com.quadarix.mapbox.internal

import tc.a_2.c_2

// A value of 0.0 is replaced by a very large value, anything else is used as is
internal val ZoomRangeMatch: c_2.() -> Unit = {
    g(LabelMaxWidthAccessor)
    i(0.0)
    i(9.999999999E9)
    g(LabelMaxWidthProbe)
}
