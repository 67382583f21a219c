package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes the key "strokeColor"; other stroke keys are strokeWidth and strokeOpacity.
 */
internal val GetStrokeColor: c_2.() -> Unit = {
    k("strokeColor")
}
