package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * ProductOfEight pairs this "circleSize" value with the literal 8L.
 */
internal val GetCircleSize2: c_2.() -> Unit = { k("circleSize") }
