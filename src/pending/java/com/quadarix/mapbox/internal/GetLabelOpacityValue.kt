package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "labelOpacity", the same key as GetLabelOpacity.
 */
internal val GetLabelOpacityValue: c_2.() -> Unit = {
    k("labelOpacity")
}
