package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * The only step passes GetIconId through g, so the "iconId" key is set there.
 */
internal val ImageIconId: c_2.() -> Unit = { g(GetIconId) }
