package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "labelColor", the third lambda here with that same key.
 */
internal val GetLabelColorValue: c_2.() -> Unit = {
    k("labelColor")
}
