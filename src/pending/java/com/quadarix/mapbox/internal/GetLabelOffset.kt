package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * The key is spelled "labelOffSet" with a capital S and must match exactly.
 */
internal val GetLabelOffset: c_2.() -> Unit = { k("labelOffSet") }
