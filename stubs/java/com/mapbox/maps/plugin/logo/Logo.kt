// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps.plugin.logo

import com.mapbox.maps.MapView

/** The logo plugin of a map view: its margins (no logo is shown here). */
class LogoPlugin internal constructor() {
    var enabled = true
    var marginLeft = 0f
    var marginTop = 0f
    var marginRight = 0f
    var marginBottom = 0f
}

/** The logo plugin of the map view. */
val MapView.logo: LogoPlugin
    get() = plugin("MAPBOX_LOGO_PLUGIN_ID") { LogoPlugin() }
