package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * This repeats the "labelOffSet" key with its capital S, which GetLabelOffset also uses.
 */
internal val GetLabelOffsetValue: c_2.() -> Unit = { k("labelOffSet") }
