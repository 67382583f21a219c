package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes the key "labelSize"; the spelling must match the stored key exactly.
 */
internal val GetLabelSize: c_2.() -> Unit = {
    k("labelSize")
}
