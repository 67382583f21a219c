package com.quadarix.mapbox.internal

import tc.a_2.c_2

// 2.384185791015625E-7 is 2^-22
internal val ProductLabelSize: c_2.() -> Unit = {
    g(GetLabelSize2)
    i(2.384185791015625E-7)
}
