package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * The key "height" is case-sensitive and must match the property name exactly.
 */
internal val GetHeight: c_2.() -> Unit = { k("height") }
