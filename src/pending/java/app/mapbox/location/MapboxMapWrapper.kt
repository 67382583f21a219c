package app.mapbox.location

import app.mapbox.core.AnnotationDelegate
import app.mapbox.core.CameraDelegate
import app.mapbox.core.FeatureDelegate
import app.mapbox.core.GestureDelegate
import app.mapbox.core.LocationProvider
import app.mapbox.core.MapControllerWrapper
import app.mapbox.core.QueryDelegate
import app.mapbox.core.MapWrapper
import com.mapbox.maps.MapController
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.module.MapTelemetry

/**
 * Exposes one MapboxMap through the MapWrapper interface, handing out the same map object as its
 * camera, gesture, annotation, query, feature and style roles, together with the given controller.
 */
class MapboxMapWrapper(
    val mapboxMap: MapboxMap,
    mapController: MapController,
    telemetry: MapTelemetry
) : MapWrapper {

    override val cameraDelegate: CameraDelegate = mapboxMap
    override val gestureDelegate: GestureDelegate = mapboxMap
    override val annotationDelegate: AnnotationDelegate = mapboxMap
    /**
     * Created on first access, so the provider and its telemetry use exist only once something
     * reads this property.
     */
    override val locationProvider: LocationProvider by lazy { MapboxLocationProvider(mapboxMap, telemetry) }
    /**
     * Private and not an override, so callers of this wrapper cannot reach it.
     */
    private val queryDelegate: QueryDelegate = mapboxMap
    override val mapController: MapControllerWrapper = mapController
    override val featureDelegate: FeatureDelegate = mapboxMap
    override val styleManager: MapboxStyleManager = mapboxMap

    override fun withStyle(callback: MapboxStyleManager.() -> Unit) {
        // The callback runs inside getStyle's callback with the style as its receiver, so it may
        // run after withStyle has returned.
        mapboxMap.getStyle { style ->
            callback(style)
        }
    }
}
