package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "labelHaloWidth"; GetLabelHaloWidthValue passes the same key string.
 */
internal val GetLabelHaloWidth: c_2.() -> Unit = {
    k("labelHaloWidth")
}
