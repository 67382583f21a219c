/*
 * Sets up a GeoJSON source builder: the stored string goes to data, and a tolerance of zero keeps
 * the geometry unsimplified.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal class WallCollectionSource(
    private val sourceId: String,
) : (GeoJsonSource.Builder) -> Unit {
    override fun invoke(source: GeoJsonSource.Builder) {
        with (source) {
            data(sourceId)
            tolerance(0.0)
        }
    }
}
