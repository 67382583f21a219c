package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes the key "labelColor"; GetLabelColorAlt and GetLabelColorValue pass the same string.
 */
internal val GetLabelColor: c_2.() -> Unit = {
    k("labelColor")
}
