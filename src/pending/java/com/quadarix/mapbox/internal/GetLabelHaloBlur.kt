package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "labelHaloBlur"; GetLabelHaloBlurValue passes the same key string.
 */
internal val GetLabelHaloBlur: c_2.() -> Unit = {
    k("labelHaloBlur")
}
