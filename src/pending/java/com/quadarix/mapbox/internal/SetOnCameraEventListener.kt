package com.quadarix.mapbox.internal

import com.quadarix.core.models.MPCameraEventListener

/**
 * A null listener registers nothing; the function then has no effect, including on previously
 * registered listeners.
 */
suspend fun setOnCameraEventListener (listener: MPCameraEventListener?, provider: MapProvider) {
    listener?.let {
        // Camera events reported by the map itself
        provider.map?.let {
            // Skipped when the provider has no map yet, while the view listener below is still
            // added.
            mapcamera.MapCameraListeners.addListener(it, MapProviderExt.onMapCameraEvent(listener))
        }
        // Camera events reported by the map view
        viewcamera.ViewCameraPlugin.of(provider.mapView).addListener(MapProviderExt.onViewCameraEvent(listener))
    }
}
