/*
 * Turns a view model into a feature by delegating to the renderer's general feature builder, which
 * may yield null.
 */
package com.quadarix.mapbox.internal

import com.mapbox.geojson.Feature
import com.quadarix.core.MPViewModel

internal class FeatureFromViewModel(
    private val renderer: MapRenderer,
) {

    suspend operator fun invoke(viewModel: MPViewModel): Feature? {
        return renderer.createFeatureFromViewModel(viewModel)
    }

}
