package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "labelHaloWidth", the same key as GetLabelHaloWidth.
 */
internal val GetLabelHaloWidthValue: c_2.() -> Unit = {
    k("labelHaloWidth")
}
