/*
 * Keeps three GeoJSON sources in step with the given collection strings and sets fill-extrusion
 * opacity on two layers from config. run waits for a style from the provider, then updates
 * wallSource, extrusionSource and floorplanSource in that order before touching wallLayer and
 * extrusionLayer. Each source is created with its data when missing and otherwise only has its
 * data replaced.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.quadarix.core.MPMapRendererConfig
import com.mapbox.maps.extension.style.layers.generated.FillExtrusionLayer

/**
 * Pushes the wall, extrusion and floorplan collections into their GeoJSON
 * sources, adding each source if the style does not have it yet, and applies
 * the configured wall and extrusion opacity to their layers.
 */
internal class WallSourceUpdater(
    private val renderer: MapRenderer,
    private val wallCollection: String,
    private val extrusionCollection: String,
    private val floorplanCollection: String,
    private val config: MPMapRendererConfig,
) {

    /**
     * The update runs only inside the getStyle callback, so nothing happens until the provider
     * supplies a style.
     */
    fun run() {
        renderer.mProvider.getStyle { style ->
            applyWallUpdates(wallCollection, extrusionCollection, floorplanCollection, config, style)
        }
    }

    private fun applyWallUpdates(
        wallCollection: String,
        extrusionCollection: String,
        floorplanCollection: String,
        config: MPMapRendererConfig,
        style: Style,
    ) {
        if (style.getSourceAs<GeoJsonSource>("wallSource") == null) {
            style.addSource(geoJsonSource("wallSource") {
                data(wallCollection)
            })
        } else {
            style.getSourceAs<GeoJsonSource>("wallSource")?.data(wallCollection)
        }

        if (style.getSourceAs<GeoJsonSource>("extrusionSource") == null) {
            style.addSource(geoJsonSource("extrusionSource") {
                data(extrusionCollection)
            })
        } else {
            style.getSourceAs<GeoJsonSource>("extrusionSource")?.data(extrusionCollection)
        }

        // floorplanSource gets data only, and no opacity is applied to a floorplan layer here.
        if (style.getSourceAs<GeoJsonSource>("floorplanSource") == null) {
            style.addSource(geoJsonSource("floorplanSource") {
                data(floorplanCollection)
            })
        } else {
            style.getSourceAs<GeoJsonSource>("floorplanSource")?.data(floorplanCollection)
        }

        style.getLayer("wallLayer")?.let { layer ->
            (layer as FillExtrusionLayer).fillExtrusionOpacity(config.wallOpacity.toDouble())
        }
        // extrusionLayer takes config.extrusionOpacity independently of the wall value.
        style.getLayer("extrusionLayer")?.let { layer ->
            (layer as FillExtrusionLayer).fillExtrusionOpacity(config.extrusionOpacity.toDouble())
        }
    }
}
