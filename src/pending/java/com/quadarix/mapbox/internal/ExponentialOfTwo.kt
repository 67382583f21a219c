package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes only the integer 2 and references no key.
 */
internal val ExponentialOfTwo: c_2.() -> Unit = {
    j(2)
}
