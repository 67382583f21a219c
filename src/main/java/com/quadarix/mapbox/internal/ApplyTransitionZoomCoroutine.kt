package com.quadarix.mapbox.internal

import com.mapbox.bindgen.Value
import com.mapbox.maps.CameraState
import com.mapbox.maps.Style
import com.quadarix.core.MPFeatureType

/**
 * Coroutine body that applies the transition zoom adjustments
 * @param cameraState Camera state that will provide zoom information
 * @param mapProvider MapProvider that will be used to access map interests
 * @param mapStyle The map style that will apply the styles
 */
internal class ApplyTransitionZoomCoroutine(
    private val cameraState: CameraState,
    private val mapProvider: MapProvider,
    private val mapStyle: Style
) {

    /**
     * Apply the transition zoom specific adjustments to building extrusions and labels
     */
    internal fun applyTransitionZoom() {
        with(cameraState) {
            // Buildings are hidden once zoom minus one is above the transition level, for example
            // zoom 20 against level 18.
            if (zoom-1 > mapProvider.quadaRixTransitionLevel) { // When above quadaRixTransitionLevel, hide Mapbox buildings and labels
                mapStyle.setStyleImportConfigProperty("basemap", "buildingsOpacity", Value.valueOf(0))
                // A non-null enableAutoBounds leaves POI and place labels as the caller set them.
                if (mapProvider.enableAutoBounds == null) {
                    mapStyle.setStyleImportConfigProperty("basemap", "showPointOfInterestLabels",
                        Value.valueOf(false)
                    )
                    mapStyle.setStyleImportConfigProperty("basemap", "showPlaceLabels",
                        Value.valueOf(false)
                    )
                }
                // A non-null enableTransitionTiles leaves road labels as they are.
                if (mapProvider.enableTransitionTiles == null) {
                    mapStyle.setStyleImportConfigProperty("basemap", "showRoadLabels",
                        Value.valueOf(false)
                    )
                }
            } else if (zoom-1 < mapProvider.quadaRixTransitionLevel - 1) { // When lower than quadaRixTransitionLevel-1, default Mapbox buildings and labels
                // Extruded buildings that the caller hid are never turned back on here.
                if (!mapProvider.hiddenFeatures.contains(MPFeatureType.EXTRUDED_BUILDINGS)) mapStyle.setStyleImportConfigProperty("basemap", "buildingsOpacity", Value.valueOf(1))
                if (mapProvider.enableAutoBounds == null) {
                    mapStyle.setStyleImportConfigProperty("basemap", "showPointOfInterestLabels",
                        Value.valueOf(true)
                    )
                    mapStyle.setStyleImportConfigProperty("basemap", "showPlaceLabels",
                        Value.valueOf(true)
                    )
                }

                if (mapProvider.enableTransitionTiles == null) {
                    mapStyle.setStyleImportConfigProperty("basemap", "showRoadLabels",
                        Value.valueOf(true)
                    )
                }

            } else {
                // Fade out extruded building style in transition
                if (!mapProvider.hiddenFeatures.contains(MPFeatureType.EXTRUDED_BUILDINGS)) mapStyle.setStyleImportConfigProperty("basemap", "buildingsOpacity", Value.valueOf(mapProvider.quadaRixTransitionLevel-(zoom-1)))
            }
        }
    }

}
