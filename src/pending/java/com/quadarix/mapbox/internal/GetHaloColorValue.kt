package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * This is the same key as GetLabelHaloColor and must stay identical to it.
 */
internal val GetHaloColorValue: c_2.() -> Unit = { k("labelHaloColor") }
