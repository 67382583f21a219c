package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "sortKey"; editing one copy alone leaves the other copies unchanged.
 */
internal val GetSortKeyRank: c_2.() -> Unit = {
    k("sortKey")
}
