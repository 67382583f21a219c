/*
 * Runs a callback when a map view is destroyed by registering an observer on the view's lifecycle
 * plugin that ignores every other lifecycle event.
 */
package com.quadarix.mapbox.internal

import android.app.Activity
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLifecycleObserver
import com.mapbox.maps.plugin.lifecycle.lifecycle

fun handleOnDestroyed(
    view: MapView? = null,
    activity: Activity? = null,
    action: () -> Unit,
) {
    // With a null view nothing is registered, so the action never runs.
    when {
        view != null -> view.lifecycle.registerLifecycleObserver(view, object :
            MapboxLifecycleObserver {
            override fun onStart() {}
            override fun onLowMemory() {}
            override fun onStop() {}
            override fun onDestroy() = action.invoke()
        })
    }
}
