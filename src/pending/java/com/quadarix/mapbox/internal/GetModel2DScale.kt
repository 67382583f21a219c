package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes the key "model2DScale"; it must match the stored key exactly.
 */
internal val GetModel2DScale: c_2.() -> Unit = {
    k("model2DScale")
}
