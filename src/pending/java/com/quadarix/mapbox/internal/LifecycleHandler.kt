package com.quadarix.mapbox.internal

import android.app.Activity
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLifecycleObserver
import lifecycle.lifecyclePlugin

fun handleOnDestroyed(
    view: MapView? = null,
    activity: Activity? = null,
    action: () -> Unit,
) {
    // Nothing is bound when view is null or its lifecycle plugin is missing.
    when {
        view != null -> view.lifecyclePlugin?.bindObserver(view, object :
            MapboxLifecycleObserver {
            override fun onStart() {}
            override fun onLowMemory() {}
            override fun onStop() {}
            // Only destroy runs action; other lifecycle events are ignored.
            override fun onDestroy() = action.invoke()
        })
    }
}
