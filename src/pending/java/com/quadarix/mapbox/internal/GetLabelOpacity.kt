package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "labelOpacity"; GetLabelOpacityValue passes the same key string.
 */
internal val GetLabelOpacity: c_2.() -> Unit = {
    k("labelOpacity")
}
