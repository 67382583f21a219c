package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "labelMaxWidth"; nothing in this document refers to it.
 */
internal val LabelMaxWidthProbe: c_2.() -> Unit = {
    k("labelMaxWidth")
}
