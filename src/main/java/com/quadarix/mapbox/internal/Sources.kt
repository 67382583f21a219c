/*
 * Holds the string ids of map style sources as constants, so code that adds a source and code that
 * later looks it up by id use the same value; RouteRenderer, for example, adds and finds its two
 * line sources through STATIC_ROUTE and ANIMATED_ROUTE.
 */
package com.quadarix.mapbox.internal

internal class Sources {
    companion object {
        const val FLOORPLAN = "floorplanSource"
        const val GEOJSON = "MIGeoJsonSource"
        const val EXTRUSION = "extrusionSource"
        const val WALL = "wallSource"
        const val ROUTEMARKER = "MIRouteMarkerSource"
        const val SELECTION_GEOJSON = "selectionGeoJsonSource"
        const val POSITIONING_CIRCLE_CENTER = "CIRCLE_CENTER_SOURCE_ID"
        const val POSITIONING_CIRCLE_FILL = "CIRCLE_FILL_SOURCE_ID"
        const val POSITIONING_ICON = "CIRCLE_CENTER_ICON_ID"
        const val STATIC_ROUTE = "ROUTE_STATIC_POLYLINE_GEOJSON_SOURCE"
        const val ANIMATED_ROUTE = "ROUTE_ANIMATED_POLYLINE_GEOJSON_SOURCE"
    }
}
