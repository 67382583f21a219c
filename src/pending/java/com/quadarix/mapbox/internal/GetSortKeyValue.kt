package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "sortKey", identical to GetSortKey and its other copies.
 */
internal val GetSortKeyValue: c_2.() -> Unit = {
    k("sortKey")
}
