/*
 * Builder callback that sets the stored JSON as source data with tolerance 0.0, disabling geometry
 * simplification.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal class GeoJsonSourceSetup(
    val json: String
) : (GeoJsonSource.Builder) -> Unit {
    override fun invoke(builder: GeoJsonSource.Builder) {
        builder.tolerance(0.0)
        builder.data(
            json
        )
    }
}
