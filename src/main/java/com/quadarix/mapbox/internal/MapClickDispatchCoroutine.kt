package com.quadarix.mapbox.internal

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.quadarix.core.models.IOnMapClickListener
import com.quadarix.mapbox.MPPointAnnotation
import com.quadarix.mapbox.converters.toMPLatLng
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.util.concurrent.CountDownLatch

/**
 * Called in a coroutine to dispatch a map click event.
 *
 * This function queries the Mapbox map for rendered features, and if a feature is
 * found, dispatches the click event to the appropriate listener. If no feature is
 * found, it dispatches a standard map click event.
 *
 * @param map The Mapbox map instance.
 * @param touchPoint The geographic point where the click occurred.
 * @param quadaRixClickListener The QuadaRix map click listener to be notified of
 *                                 click events.
 */
internal suspend fun MapProvider.dispatchMapClick(map: MapboxMap, touchPoint: Point, quadaRixClickListener: IOnMapClickListener) {
    // Set to 4, so the wait below only finishes after four countDown calls made from inside the
    // feature query.
    val latch = CountDownLatch(4)
    val clickedMarker = Ref.ObjectRef<String?>()
    val clickeGroundOverlay = Ref.ObjectRef<String?>()
    val clickedModel3DId = Ref.ObjectRef<String?>()
    val clickedLabelFeature = Ref.ObjectRef<Feature?>()
    val clickedExtrusionEntity= Ref.ObjectRef<String?>()

    // Find what type of feature we clicked
    withContext(mainDispatcher) {
        // The rendered-feature query runs on the main dispatcher, and its results are written into
        // the Ref holders above.
        FeatureClickQuery(map, touchPoint, this@dispatchMapClick, clickedLabelFeature, clickedMarker, latch, clickeGroundOverlay, clickedModel3DId, clickedExtrusionEntity).run()
    }
    withContext(ioDispatcher) {
        // Blocking on the latch happens on the IO dispatcher so the main thread stays free to
        // deliver the query results.
        LatchAwaiter(latch).run()
    }

    // Priority when several features match: marker, then 3D model, then extrusion, then ground
    // overlay, else a plain map click.
    if (clickedMarker.element != null) {
        withContext(mainDispatcher) {
            val markerId = clickedMarker.element!!
            // Any marker id containing "stopId" counts as a route stop and receives the clicked
            // label feature, which may be null.
            if (markerId.contains("stopId")) {
                routeRenderer?.stopClicked(clickedLabelFeature.element)
            } else if (markerId == endLocationId) {
                routeRenderer?.onEndMarkerClick()
            } else if (markerId == startLocationId) {
                routeRenderer?.onStartMarkerClick()
            } else {
                val annotation = MPPointAnnotation(
                    mapRenderer?.mCurrentFeatureCollection!!, markerId)
                markerClickListener?.onMarkerClick(annotation)
            }
        }
    }
    else if (clickedModel3DId.element != null) {
        withContext(mainDispatcher) {
            model3DClickListener?.onFeatureClicked(clickedModel3DId.element!!)
        }
    }
    else if (clickedExtrusionEntity.element != null) {
        withContext(mainDispatcher) {
            extrusionClickListener?.onFeatureClicked(clickedExtrusionEntity.element!!)
        }
    }
    else if (clickeGroundOverlay.element != null) {
        withContext(mainDispatcher) {
            groundoverlayClickListener?.onFeatureClicked(clickeGroundOverlay.element!!)
        }
    }
    else {
        withContext(mainDispatcher) {
            // Only reached when no feature holder was filled by the query.
            quadaRixClickListener.onMapClick(touchPoint.toMPLatLng())
        }
    }
}
