package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * GetLabelColorValue2 repeats the "labelColor" key, so the two must match.
 */
internal val GetLabelColor2: c_2.() -> Unit = { k("labelColor") }
