package com.quadarix.mapbox.internal

internal class ExtrusionCollectionSource(
    private val sourceId: String,
) : (bd.c_2.a_2) -> Unit {
    /**
     * Sets the source id and passes 0.0 to j().
     */
    override fun invoke(source: bd.c_2.a_2) {
        with (source) {
            c(sourceId)
            j(0.0)
        }
    }
}
