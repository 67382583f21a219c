package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes the plain key "color", which is separate from "labelColor".
 */
internal val GetColor: c_2.() -> Unit = {
    k("color")
}
