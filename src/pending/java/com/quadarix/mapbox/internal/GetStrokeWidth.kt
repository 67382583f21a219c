package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes the key "strokeWidth"; it must match the stored key exactly.
 */
internal val GetStrokeWidth: c_2.() -> Unit = {
    k("strokeWidth")
}
