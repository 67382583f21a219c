package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes the key "strokeOpacity"; it must match the stored key exactly.
 */
internal val GetStrokeOpacity: c_2.() -> Unit = {
    k("strokeOpacity")
}
