package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * GetLabelAnchorValue repeats the "labelAnchor" key, so keep both spellings identical.
 */
internal val GetLabelAnchor: c_2.() -> Unit = { k("labelAnchor") }
