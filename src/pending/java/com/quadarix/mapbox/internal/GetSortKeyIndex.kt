package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "sortKey", one of five copies of the same key.
 */
internal val GetSortKeyIndex: c_2.() -> Unit = {
    k("sortKey")
}
