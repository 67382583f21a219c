package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * This is the same key as GetLabelAnchor, so keep the two identical.
 */
internal val GetLabelAnchorValue: c_2.() -> Unit = { k("labelAnchor") }
