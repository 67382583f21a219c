package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Same sequence as MatchLabelMaxWidthRange, built from separate labelMaxWidth lambdas.
 */
internal val MatchLabelMaxWidthRangeAlt: c_2.() -> Unit = {
    g(LabelMaxWidthLookup)
    i(0.0)
    i(9.999999999E9)
    g(LabelMaxWidthFetcher)
}
