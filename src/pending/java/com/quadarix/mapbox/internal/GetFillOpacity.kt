package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * The key "fillOpacity" is case-sensitive and must match the property name exactly.
 */
internal val GetFillOpacity: c_2.() -> Unit = { k("fillOpacity") }
