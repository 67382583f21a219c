package com.quadarix.mapbox.internal

import com.mapbox.maps.Style
import com.quadarix.core.MPViewModel

/**
 * Model-3D style work: removes the old model ids from the style and adds
 * every not yet loaded model of the given [MPViewModel] list.
 */
internal class UpdateModelsStyle(
    private val renderer: MapRenderer,
    private val oldModelIds: Set<String>,
    private val models: List<MPViewModel>?
) : Runnable {

    override fun run() {
        renderer.mProvider.getStyle { style ->

            refreshStyleModels(
                oldModelIds, models,
                renderer,
                style
            )
        }

    }

    private fun refreshStyleModels(
        oldIdSet: Set<String>,
        models: List<MPViewModel>?,
        renderer: MapRenderer,
        style: Style
    ) {
        // Remove all old style models
        oldIdSet.forEach { oldModelId ->
            style.removeStyleModel(oldModelId)
            // Removing the id here lets a model with the same id be added again below in this same
            // pass.
            renderer.loadedModel3DIds.remove(oldModelId)
        }
        models?.forEach { viewModel ->
            val modelId = viewModel.getModel3DId()
            if (modelId != null) {
                // The id is recorded before the URI check, so a model without a URI is still
                // counted as loaded and is not retried until its id is removed.
                if (!renderer.loadedModel3DIds.contains(modelId)) {
                    renderer.loadedModel3DIds.add(modelId)
                    val uri = viewModel.getModel3DUri()
                    if (uri != null)
                        style.addStyleModel(
                            modelId,
                            uri
                        )
                }
            }
        }
    }

}
