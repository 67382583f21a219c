/*
 * Maps the three drag gesture phases to camera events: begin sends MOVE_STARTED_GESTURE, each step
 * sends ON_MOVE, and end sends IDLE.
 */
package com.quadarix.mapbox.internal

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.quadarix.core.models.MPCameraEvent
import com.quadarix.core.models.MPCameraEventListener

class CameraMoveListener(private val iIsCameraMovingListener: MPCameraEventListener) : OnMoveListener {

    override fun onMove(detector: MoveGestureDetector): Boolean {
        iIsCameraMovingListener.onCameraEvent(MPCameraEvent.ON_MOVE)
        // Returning false leaves the move unconsumed, so the map still pans with the gesture.
        return false
    }

    override fun onMoveBegin(detector: MoveGestureDetector) {
        iIsCameraMovingListener.onCameraEvent(MPCameraEvent.MOVE_STARTED_GESTURE)
    }

    override fun onMoveEnd(detector: MoveGestureDetector) {
        iIsCameraMovingListener.onCameraEvent(MPCameraEvent.IDLE)
    }
}
