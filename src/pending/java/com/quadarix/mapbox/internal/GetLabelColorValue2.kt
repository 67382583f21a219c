package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * This is the same key as GetLabelColor2, so keep the spelling identical.
 */
internal val GetLabelColorValue2: c_2.() -> Unit = { k("labelColor") }
