package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "labelMaxWidth", the last reference in MatchLabelMaxWidthRange.
 */
internal val LabelMaxWidthReader: c_2.() -> Unit = {
    k("labelMaxWidth")
}
