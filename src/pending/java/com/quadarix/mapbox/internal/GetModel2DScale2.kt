package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * ProductModel2DScale pairs this value with 1L, so the factor stays unchanged.
 */
internal val GetModel2DScale2: c_2.() -> Unit = { k("model2DScale") }
