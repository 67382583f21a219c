// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView

/** The scale bar plugin of a map view (no scale bar is shown here). */
class ScaleBarPlugin internal constructor() {
    var enabled = true
}

/** The scale bar plugin of the map view. */
val MapView.scalebar: ScaleBarPlugin
    get() = plugin("MAPBOX_SCALEBAR_PLUGIN_ID") { ScaleBarPlugin() }
