/*
 * Prepares a provider's map: it either loads a fixed remote style or takes the map's current one,
 * then stores that style and flushes the callbacks queued while waiting for it. Only the
 * remote-style path also sets basemap label options and starts following camera changes, so that
 * zoom-based transitions track the camera. Before either style arrives, it registers a teardown
 * that clears the map and renderer when the view's activity is destroyed, hides the scale bar and
 * builds the renderer.
 */
package com.quadarix.mapbox.internal

import android.content.Context
import com.mapbox.bindgen.Value
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.scalebar.scalebar

/**
 * Sets up the map style and the map renderer of a [MapProvider].
 */
internal class StyleSetupCoroutine(
    private val loadStyleFromUrl: Boolean,
    private val provider: MapProvider,
    private val context: Context
) {

    fun run() {
        if (loadStyleFromUrl) {
            provider.map?.loadStyle("mapbox://styles/mapspeople/clrakuu6s003j01pf11uz5d45") { style ->
                applyStyleSettings(provider, style)
            }
        } else {
            provider.map?.getStyle { style -> applyLoadedStyle(provider, style) }
        }

        handleOnDestroyed(
            provider.mMapView,
            provider.getActivity(context)
        ) {
            provider.map = null
            provider.mapRenderer = null
        }

        provider.mMapView.scalebar.enabled = false

        // If the map is already gone, the method returns without creating a renderer and leaves
        // mapRenderer as it was.
        provider.mapRenderer =
            MapRenderer(provider.map ?: return, provider, provider.mainDispatcher)
    }

    private fun applyStyleSettings(provider: MapProvider, style: Style) {
        provider.style = style
        provider.pendingStyleQueue.flushPendingCallbacks(style)

        // The flags are nullable Booleans: true shows the labels, false hides them, and null
        // leaves the style's own setting.
        when (provider.enableAutoBounds) {
            true -> {
                style.setStyleImportConfigProperty(
                    "basemap",
                    "showPointOfInterestLabels",
                    Value.valueOf(true)
                )
                style.setStyleImportConfigProperty("basemap", "showPlaceLabels", Value.valueOf(true))
            }

            false -> {
                style.setStyleImportConfigProperty(
                    "basemap",
                    "showPointOfInterestLabels",
                    Value.valueOf(false)
                )
                style.setStyleImportConfigProperty("basemap", "showPlaceLabels", Value.valueOf(false))
            }

            else -> {}
        }
        when (provider.enableTransitionTiles) {
            true -> style.setStyleImportConfigProperty(
                "basemap",
                "showRoadLabels",
                Value.valueOf(true)
            )

            false -> style.setStyleImportConfigProperty(
                "basemap",
                "showRoadLabels",
                Value.valueOf(false)
            )

            else -> {}
        }

        // Subscribing stores the cancelable on the provider, and the direct call applies the
        // transition for the current camera at once instead of waiting for the first camera
        // change.
        provider.map?.let { map ->
            provider.cancelable = map.subscribeCameraChanged { cameraChanged ->
                onCameraChanged(
                    provider = provider,
                    cameraChanged = cameraChanged
                )
            }
            provider.applyTransitionBasedOnZoom(map.cameraState, style)
        }
    }

    /**
     * Used when the existing style is reused; it skips the label options and the camera
     * subscription.
     */
    private fun applyLoadedStyle(
        provider: MapProvider,
        style: Style
    ) {
        provider.style = style
        provider.pendingStyleQueue.flushPendingCallbacks(style)
    }

    private fun onCameraChanged(provider: MapProvider, cameraChanged: CameraChanged) {
        if (provider.style != null) {
            provider.applyTransitionBasedOnZoom(
                style = provider.style!!,
                cameraState = cameraChanged.cameraState
            )
        }
    }

}
