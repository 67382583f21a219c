package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes the key "model2DBearing"; it sits beside model2DScale and model2DImageId.
 */
internal val GetModel2DBearing: c_2.() -> Unit = {
    k("model2DBearing")
}
