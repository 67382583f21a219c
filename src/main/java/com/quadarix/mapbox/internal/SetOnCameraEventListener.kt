package com.quadarix.mapbox.internal

import com.mapbox.maps.plugin.animation.camera
import com.mapbox.maps.plugin.gestures.gestures
import com.quadarix.core.models.MPCameraEventListener

/**
 * Sends the map's camera events to the listener: camera animations ending (IDLE) through the
 * camera plugin, and pan gestures (MOVE_STARTED_GESTURE, ON_MOVE, IDLE) through the gestures
 * plugin. A null listener registers nothing.
 */
suspend fun setOnCameraEventListener (listener: MPCameraEventListener?, provider: MapProvider) {
    listener?.let {
        provider.mMapView.camera.addCameraAnimationsLifecycleListener(CameraAnimatorListener(listener))
        provider.mMapView.gestures.addOnMoveListener(CameraMoveListener(listener))
    }
}
