/*
 * When applied to a style, it adds the renderer's layers in one fixed sequence inside the
 * renderer's scope: first a line layer whose id is the MapProvider uuid string, then a chain of
 * renderer helper calls.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.layers.generated.LineLayer

/**
 * Manages the layers used for ordering purposes in the renderer.
 */
internal class StyleLayerSetup(
    private val renderer: MapRenderer,
) : (com.mapbox.maps.Style) -> Unit {

    override fun invoke(style: com.mapbox.maps.Style) {
        with (renderer) {
            val rootId = MapProvider.uuid.toString()
            // This layer is added before any helper call, so it is the first layer this setup
            // adds.
            safeAddLayer(style, LineLayer(rootId, "notImportant"))
            // Only this helper gets null as its second argument; each later helper gets a string
            // literal.
            addAreaFillLayer(style, null)
            // Moving a call changes the order in which layers reach the style, so keep each call
            // and its string argument together.
            addAreaLineLayer(style, "areaFillLayer")
            addFloorPlanFillLayer(style, "areaLineLayer")
            addFloorPlanLineLayer(style, "floorplanFillLayer")
            addModel2DLayer(style, "floorplanLineLayer")
            addFlatLabelLayer(style, "model2DLayer")
            addStaticRouteLineLayer(style, "flatLabelLayer")
            addAnimatedRouteLineLayer(style, "staticRouteLayer")
            addModel3DLayer(style, "animatedRouteLayer")
            addWall3DLayer(style, "model3DLayer")
            addExtrusion3DLayer(style, "wallLayer")
            addPOILayer(style, "extrusionLayer")
            addGraphicLabelLayer(style, "poiLayer")
            addPOINoCollisionLayer(style, "graphicLabelLayer")
            addGraphicLabelNoCollisionLayer(style, "poiNoCollisionLayer")
            addRouteMarkerLayer(style, "graphicLabelNoCollisionLayer")
            addPositioningCircleLayer(style, "routeMarkerLayer")
            addPositioningDotLayer(style, "PositioningCircleLayer")
        }
    }

}
