package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Holds only GetModel2DImageId, so it tracks that lambda's key.
 */
internal val ImageByModelId: c_2.() -> Unit = {
    g(GetModel2DImageId)
}
