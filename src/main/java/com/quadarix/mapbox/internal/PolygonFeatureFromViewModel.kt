/*
 * Delegates to the renderer's polygon feature builder behind a suspend invoke operator, so callers
 * may receive null.
 */
package com.quadarix.mapbox.internal

import com.mapbox.geojson.Feature
import com.quadarix.core.MPViewModel

internal class PolygonFeatureFromViewModel(
    private val renderer: MapRenderer,
) {

    suspend operator fun invoke(viewModel: MPViewModel): Feature? {
        return renderer.createPolygonFeatureFromViewModel(viewModel)
    }

}
