package com.quadarix.mapbox.internal

import tc.a_2.c_2

// 2.384185791015625E-7 is 2^-22
internal val ProductWithEpsilon: c_2.() -> Unit = {
    g(GetModel2DScale)
    i(2.384185791015625E-7)
}
