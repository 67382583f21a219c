package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "sortKey"; all five sortKey lambdas must change together.
 */
internal val GetSortKeyOrder: c_2.() -> Unit = {
    k("sortKey")
}
