/*
 * Holds the string ids of the map layers as compile-time constants in a companion object, so code
 * can refer to each layer through one shared name rather than repeating the literal.
 */
package com.quadarix.mapbox

class MPLayers {
    companion object {
        const val FLOORPLAN_FILL = "floorplanFillLayer"
        const val FLOORPLAN_LINE = "floorplanLineLayer"
        const val AREA_FILL = "areaFillLayer"
        const val AREA_LINE = "areaLineLayer"
        const val WALL = "wallLayer"
        const val POI = "poiLayer"
        const val POI_NO_COLLISION = "poiNoCollisionLayer"
        const val GRAPHIC_LABEL = "graphicLabelLayer"
        const val GRAPHIC_LABEL_NO_COLLISION = "graphicLabelNoCollisionLayer"
        const val FLAT_LABEL = "flatLabelLayer"
        const val EXTRUSION = "extrusionLayer"
        const val STATIC_ROUTE_LINE = "staticRouteLayer"
        const val ANIMATED_ROUTE_LINE = "animatedRouteLayer"
        const val MODEL_3D = "model3DLayer"
        const val MODEL_2D = "model2DLayer"
        const val ROUTEMARKER = "routeMarkerLayer"
        /**
         * These two ids begin with an uppercase letter, unlike the rest, so any lookup by literal
         * must match that case exactly.
         */
        const val POSITIONING_CIRCLE = "PositioningCircleLayer"
        const val POSITIONING_POI = "PositioningPoiLayer"
    }
}
