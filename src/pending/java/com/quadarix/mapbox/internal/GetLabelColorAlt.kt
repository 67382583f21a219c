package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes the same "labelColor" key as GetLabelColor, so they stay interchangeable.
 */
internal val GetLabelColorAlt: c_2.() -> Unit = {
    k("labelColor")
}
