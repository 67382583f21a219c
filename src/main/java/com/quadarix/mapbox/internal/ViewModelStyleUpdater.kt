/*
 * Runs two style callbacks through the renderer's provider. The first sets symbol overlap on the
 * POI and graphic-label layers from config.collisionHandling. The second pushes the JSON into the
 * GeoJSON source, then refreshes the selected icon or removes the info window. The info-window
 * flag is a shared Ref.BooleanRef, so its value is read when that callback runs rather than when
 * the updater is built.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.quadarix.core.MPMapRendererConfig
import kotlin.jvm.internal.Ref
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer

/**
 * Applies the configured collision handling to the `poiLayer` and
 * `graphicLabelLayer`, then pushes the POI collection into the
 * `MIGeoJsonSource` (adding the source if missing) and either refreshes or
 * removes the info window.
 */
internal class ViewModelStyleUpdater(
    private val renderer: MapRenderer,
    private val config: MPMapRendererConfig,
    private val json: String,
    private val infoWindowShown: Ref.BooleanRef,
) {

    /**
     * Collision handling is requested before the source update as two separate getStyle calls,
     * each applied once a style is available.
     */
    fun run() {
        renderer.mProvider.getStyle { style ->
            applyCollisionHandling(renderer, config, style)
        }
        renderer.mProvider.getStyle { style ->
            updateGeoJsonSource(json, infoWindowShown, renderer, style)
        }
    }

    private fun applyCollisionHandling(
        renderer: MapRenderer,
        config: MPMapRendererConfig,
        style: Style,
    ) {
        style.getLayer("poiLayer")?.let { layer ->
            renderer.applyOverlap(layer as SymbolLayer, config.collisionHandling)
        }
        style.getLayer("graphicLabelLayer")?.let { layer ->
            renderer.applyOverlap(layer as SymbolLayer, config.collisionHandling)
        }
    }

    private fun updateGeoJsonSource(
        json: String,
        infoWindowShown: Ref.BooleanRef,
        renderer: MapRenderer,
        style: Style,
    ) {
        // The source is built with the JSON on first use, and later runs only replace its data, so
        // the id is never added twice.
        if (style.getSourceAs<GeoJsonSource>("MIGeoJsonSource") == null) {
            style.addSource(geoJsonSource("MIGeoJsonSource", GeoJsonSourceSetup(json)))
        } else {
            style.getSourceAs<GeoJsonSource>("MIGeoJsonSource")?.data(json)
        }

        // Refresh the info window while it is shown, otherwise remove it.
        if (infoWindowShown.element) {
            renderer.refreshSelectedIcon()
        } else {
            renderer.mProvider.removeInfoWindow()
        }
    }
}
