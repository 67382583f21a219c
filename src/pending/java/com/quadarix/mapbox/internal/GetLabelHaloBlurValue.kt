package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "labelHaloBlur", the same key as GetLabelHaloBlur.
 */
internal val GetLabelHaloBlurValue: c_2.() -> Unit = {
    k("labelHaloBlur")
}
