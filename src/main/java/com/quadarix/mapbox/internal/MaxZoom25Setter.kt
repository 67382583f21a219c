package com.quadarix.mapbox.internal

import com.mapbox.maps.CameraBoundsOptions

/**
 * A class that sets the maximum value of the map provider's zoom to 25.
 */
internal class MaxZoom25Setter(
    private val provider: MapProvider
) {
    /**
     * The max zoom is passed as an absolute bound of 25.0. Does nothing when the map is null.
     */
    fun run() {
        provider.map?.setBounds(CameraBoundsOptions.Builder().maxZoom(25.0).build())
    }
}
