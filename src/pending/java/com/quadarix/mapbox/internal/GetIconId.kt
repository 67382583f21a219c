package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * ImageIconId wraps this block through g and adds nothing else.
 */
internal val GetIconId: c_2.() -> Unit = { k("iconId") }
