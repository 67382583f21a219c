package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "labelMaxWidth", the first reference in MatchLabelMaxWidthRangeAlt.
 */
internal val LabelMaxWidthLookup: c_2.() -> Unit = {
    k("labelMaxWidth")
}
