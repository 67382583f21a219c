package com.quadarix.mapbox.internal

/**
 * Adds only the property name used as the sort key.
 */
internal object SortKeyGetter2 : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.k("sortKey")
    }
}
