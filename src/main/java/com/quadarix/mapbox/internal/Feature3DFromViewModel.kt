/*
 * Exposes the renderer's 3D feature creation as a suspend callable; a null result is returned as
 * is.
 */
package com.quadarix.mapbox.internal

import com.mapbox.geojson.Feature
import com.quadarix.core.MPViewModel

internal class Feature3DFromViewModel(
    private val renderer: MapRenderer,
) {

    suspend operator fun invoke(viewModel: MPViewModel): Feature? {
        return renderer.create3DFeatureFromViewModel(viewModel)
    }

}
