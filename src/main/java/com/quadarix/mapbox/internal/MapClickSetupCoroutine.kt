package com.quadarix.mapbox.internal

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.quadarix.core.models.IOnMapClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Called in a coroutine to handle map click events.
 *
 * This function checks if a map click listener is set, and if so, adds a click listener
 * to the map. When a click occurs, it launches a coroutine to handle further processing
 * of the click event.
 *
 * @param quadaRixClickListener The QuadaRix map click listener to be notified of
 *                                 click events.
 */
internal fun MapProvider.setupMapClick(quadaRixClickListener: IOnMapClickListener?) {
    // Without a QuadaRix listener nothing is registered, so clicks never start the feature
    // query below.
    if (quadaRixClickListener == null) return

    this.map?.let {
        it.addOnMapClickListener { point ->
            handleMapClick(this, quadaRixClickListener, point)
        }
    }
}

/**
 * Runs on the Mapbox click callback; returning false leaves the click unconsumed so other Mapbox
 * click listeners still receive it.
 */
private fun handleMapClick(provider: MapProvider, clickListener: IOnMapClickListener, point: Point): Boolean {
    provider.map?.let { map ->
        CoroutineScope(provider.ioDispatcher).launch {
            provider.dispatchMapClick(map, point, clickListener)
        }
    }
    return false
}
