package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "model2DImageId"; ImageByModelId wraps this lambda through g.
 */
internal val GetModel2DImageId: c_2.() -> Unit = {
    k("model2DImageId")
}
