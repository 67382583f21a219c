package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * The literal 2L is the only value this block passes.
 */
internal val ExponentialTwo: c_2.() -> Unit = { j(2L) }
