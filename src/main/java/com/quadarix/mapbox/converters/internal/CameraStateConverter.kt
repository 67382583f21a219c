package com.quadarix.mapbox.converters.internal

import com.mapbox.maps.CameraState
import com.quadarix.core.models.MPCameraPosition
import com.quadarix.core.models.MPLatLng

/**
 * Turns the Mapbox camera into the SDK's camera position. The SDK's zoom scale is one above
 * Mapbox's (see CameraOperator, which lowers every zoom it sends by one), so one is added here.
 */
internal object CameraStateConverter {
    private const val ZOOM_DIFFERENCE = 1.0

    fun toMPCameraPosition(cameraState: CameraState): MPCameraPosition = MPCameraPosition(
        MPLatLng(cameraState.center.latitude(), cameraState.center.longitude()),
        (cameraState.zoom + ZOOM_DIFFERENCE).toFloat(),
        cameraState.bearing.toFloat(),
        cameraState.pitch.toFloat(),
    )
}
