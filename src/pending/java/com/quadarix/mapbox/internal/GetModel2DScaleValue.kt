package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * GetModel2DScale2 uses the same "model2DScale" key, so edit both together.
 */
internal val GetModel2DScaleValue: c_2.() -> Unit = { k("model2DScale") }
