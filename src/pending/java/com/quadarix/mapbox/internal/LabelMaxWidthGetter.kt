package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "labelMaxWidth", the first reference in MatchLabelMaxWidthRange.
 */
internal val LabelMaxWidthGetter: c_2.() -> Unit = {
    k("labelMaxWidth")
}
