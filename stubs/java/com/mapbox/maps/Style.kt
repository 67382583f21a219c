// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps

/** A loaded map style. */
class Style internal constructor(store: StyleStore) : MapboxStyleManager(store) {

    /** Told when a style has loaded. */
    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    companion object {
        const val STANDARD = "mapbox://styles/mapbox/standard"
        const val MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v12"
        const val LIGHT = "mapbox://styles/mapbox/light-v11"
        const val DARK = "mapbox://styles/mapbox/dark-v11"
    }
}
