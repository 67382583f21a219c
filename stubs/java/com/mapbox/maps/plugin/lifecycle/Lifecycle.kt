// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps.plugin.lifecycle

import android.view.View
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLifecycleObserver

/**
 * The lifecycle plugin of a map view: observers registered here are told about the view's
 * onStart, onStop, onLowMemory and onDestroy.
 */
class MapboxLifecyclePlugin internal constructor(private val mapView: MapView) {
    /**
     * The view argument is ignored here, while the SDK uses that view to find the lifecycle it
     * follows.
     */
    fun registerLifecycleObserver(mapView: View, observer: MapboxLifecycleObserver) {
        this.mapView.lifecycleObservers.add(observer)
    }
}

/** The lifecycle plugin of the map view. */
val MapView.lifecycle: MapboxLifecyclePlugin
    get() = plugin("MAPBOX_LIFECYCLE_PLUGIN_ID") { MapboxLifecyclePlugin(this) }
