package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "labelMaxWidth", the last reference in MatchLabelMaxWidthRangeAlt.
 */
internal val LabelMaxWidthFetcher: c_2.() -> Unit = {
    k("labelMaxWidth")
}
