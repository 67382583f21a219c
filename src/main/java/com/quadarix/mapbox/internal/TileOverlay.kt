/*
 * Shows one floor of a tile provider as a Mapbox raster layer. The layer's opacity is interpolated
 * linearly over zoom between two transition stops. The constructor waits for the map style, builds
 * the tile URL (a local file pattern when offline tiles exist, otherwise the remote template) and
 * registers a raster source, then the layer. The source and the layer share one random UUID id.
 * setVisible and clearTileCache touch only the layer, while remove drops both.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.RasterLayer
import com.mapbox.maps.extension.style.sources.TileSet
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.RasterSource
import com.quadarix.core.models.MPITileOverlay
import com.quadarix.core.models.MPTileOverlayOptions
import java.util.UUID

/**
 * Implementation of MPTileOverlay for the Mapbox module.
 */
internal class TileOverlay(
    map: MapProvider,
    private val options: MPTileOverlayOptions
) : MPITileOverlay {

    internal val mapProvider: MapProvider = map
    private var rasterSource: RasterSource? = null
    private var fillLayer: RasterLayer? = null
    private var visible = false
    private val layerId = UUID.randomUUID()
    private val tileSize = 512L

    init {
        map.getStyle { addTileSource(it) }
    }

    private fun addTileSource(style: Style) {
        if(!style.styleLayerExists(layerId.toString())) {

            val tileTemplate = options.tileProvider.tilesUrlTemplate
            val mapStyle = options.tileProvider.mapStyle + "_X2"
            val version = options.tileProvider.tileSetVersion
            val floor = options.tileProvider.floorIndex

            // Every slash-delimited all-digit path segment becomes the tileset version, so
            // /tiles/3/{z} with version 7 becomes /tiles/7/{z}.
            val versionedTileTemplate = tileTemplate.replace("/([0-9])+/".toRegex(), "/" + version + "/")
                .replace("{style}", mapStyle)
                .replace("{floor}", floor.toString())

            // The local tiles path is only read when offline tiles are available
            val url = if (options.tileProvider.hasOfflineTiles()) {
                "file:/" + options.tileProvider.localTilesPath +
                        "/v{version}_l{floor}_z{z}_x{x}_y{y}.png"
                            .replace("{version}", version.toString())
                            .replace("{style}", mapStyle)
                            .replace("{floor}", floor.toString())
            } else {
                versionedTileTemplate
            }

            val tileSet = TileSet.Builder(
                /* tileJson = */ "{\"tilejson\": \"2.1.0\"}",
                /* tiles = */ listOf(url)
            ).build()

            if (!style.styleSourceExists(layerId.toString()) || !style.styleLayerExists(
                    layerId.toString()
                )
            ) {
                rasterSource = RasterSource.Builder(layerId.toString())
                    .tileSet(tileSet)
                    .tileSize(tileSize)
                    .build()

                // Volatile tiles are not kept in the local tile cache.
                rasterSource?.volatile(true)

                rasterSource?.let {
                    style.addSource(it)
                    // The layer is added after its source because it refers to the source by id.
                    addAreaFillLayer(style)
                }
            }
        }
    }

    override fun clearTileCache() {
        fillLayer = null
        mapProvider.map?.style?.removeStyleLayer(layerId.toString())
    }

    override fun isVisible() = visible

    override fun remove() {
        fillLayer = null
        mapProvider.map?.style?.removeStyleLayer(layerId.toString())
        mapProvider.map?.style?.removeStyleSource(layerId.toString())
        rasterSource = null
    }

    override fun setVisible(isVisible: Boolean) {
        mapProvider.map?.style?.let {
            // With no map or style the call does nothing, and visible keeps its old value.
            visible = isVisible
            // Re-adds the layer after a hide or clearTileCache; both of those leave the source in
            // place.
            if (isVisible && !it.styleLayerExists(layerId.toString())) {
                addAreaFillLayer(it)
            }

            if (!isVisible) it.removeStyleLayer(layerId.toString())
        }
    }

    private fun addAreaFillLayer(style: Style) {
        fillLayer = RasterLayer(
            layerId.toString(),
            layerId.toString()
        ).apply {
            // Places the layer in the style's middle slot; addLayerBelow then orders it under
            // areaFillLayer.
            slot("middle")

            // Interpolated by zoom between the transition stops
            rasterOpacity(
                interpolate {
                    linear()
                    zoom()
                    stop(TransitionLevelStop(this@TileOverlay))
                    stop(TransitionLevelPlusOneStop(this@TileOverlay))
                }
            )
        }
        fillLayer?.let {
            // Without areaFillLayer the layer is built but not added, and a later setVisible(true)
            // tries again.
            if (style.styleLayerExists("areaFillLayer")) {
                style.addLayerBelow(it, "areaFillLayer")
            }
        }
    }
}
