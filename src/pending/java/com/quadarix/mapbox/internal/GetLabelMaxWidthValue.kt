package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * MatchLabelMaxWidthRange2 passes this after its 0.0 and 9.999999999E9 literals.
 */
internal val GetLabelMaxWidthValue: c_2.() -> Unit = { k("labelMaxWidth") }
