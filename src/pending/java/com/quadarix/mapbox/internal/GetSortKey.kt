package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "sortKey"; four other lambdas here pass the identical key.
 */
internal val GetSortKey: c_2.() -> Unit = {
    k("sortKey")
}
