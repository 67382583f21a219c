// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps.plugin.gestures

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap

/** Told about taps on the map, with the coordinate tapped; true consumes the tap. */
fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

/** Told about move (pan) gestures. */
interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)
    fun onMove(detector: MoveGestureDetector): Boolean
    fun onMoveEnd(detector: MoveGestureDetector)
}

/** The gestures plugin of a map view: click and move listeners. */
class GesturesPlugin internal constructor() {
    internal val clickListeners = ArrayList<OnMapClickListener>()
    internal val moveListeners = ArrayList<OnMoveListener>()
    var scrollEnabled = true
    var pinchToZoomEnabled = true
    var rotateEnabled = true
    var pitchEnabled = true

    fun addOnMapClickListener(listener: OnMapClickListener) {
        clickListeners.add(listener)
    }

    fun removeOnMapClickListener(listener: OnMapClickListener) {
        clickListeners.remove(listener)
    }

    fun addOnMoveListener(listener: OnMoveListener) {
        moveListeners.add(listener)
    }

    fun removeOnMoveListener(listener: OnMoveListener) {
        moveListeners.remove(listener)
    }
}

/** The gestures plugin of the map view. */
val MapView.gestures: GesturesPlugin
    get() = plugin("MAPBOX_GESTURES_PLUGIN_ID") { GesturesPlugin() }

fun MapboxMap.addOnMapClickListener(listener: OnMapClickListener) = mapView.gestures.addOnMapClickListener(listener)

fun MapboxMap.removeOnMapClickListener(listener: OnMapClickListener) = mapView.gestures.removeOnMapClickListener(listener)

/** Passes a tap to the click listeners, newest last, until one consumes it. */
internal fun dispatchMapClick(mapView: MapView, point: Point) {
    for (listener in mapView.gestures.clickListeners.toList()) {
        if (listener.onMapClick(point)) break
    }
}
