package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * ProductLabelSize pairs this "labelSize" value with 2^-22, given as 2.384185791015625E-7.
 */
internal val GetLabelSize2: c_2.() -> Unit = { k("labelSize") }
