package com.quadarix.mapbox.internal

import com.mapbox.maps.CameraBoundsOptions

/**
 * A class that sets the maximum value of the map provider's zoom to 21.
 */
internal class MaxZoom21Setter(
    private val provider: MapProvider
) {
    /**
     * The max zoom is passed as an absolute bound of 21.0. Does nothing when the map is null.
     */
    fun run() {
        provider.map?.setBounds(CameraBoundsOptions.Builder().maxZoom(21.0).build())
    }
}
