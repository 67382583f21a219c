/*
 * Maps screen pixels to map coordinates and back for a Mapbox map, and reports zoom and
 * visible-region values taken when the projection is built. The visible region projects the four
 * pixel corners of the view and wraps them in a bounding box.
 */
package com.quadarix.mapbox

import android.graphics.Point
import android.os.Looper
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import com.quadarix.core.MPIProjection
import com.quadarix.core.models.MPLatLng
import com.quadarix.core.models.MPLatLngBounds
import com.quadarix.core.models.MPVisibleRegion
import com.quadarix.mapbox.converters.toMPLatLng
import com.quadarix.mapbox.converters.toPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Zoom values and the visible region are captured when the projection is created.
 * Screen conversions run directly on the UI thread and block on the main dispatcher on other threads.
 */
class MPProjection(private val mMap: MapboxMap, private val mMapView: MapView): MPIProjection {

    /**
     * Reported zoom is the Mapbox camera zoom plus one; for example, camera zoom 16.5 gives 17.5,
     * while getNativeZoom returns the unshifted 16.5.
     */
    private val zoomValue: Float = mMap.cameraState.zoom.toFloat() + 1

    override fun getZoom(): Float = zoomValue

    private val nativeZoomValue: Float = mMap.cameraState.zoom.toFloat()

    override fun getNativeZoom(): Float = nativeZoomValue

    private val maxZoomValue: Float = mMap.getBounds().maxZoom.toFloat()

    override fun getMaxZoom(): Float = maxZoomValue

    /**
     * This runs in the initializer, so building a projection off the UI thread blocks until four
     * main-thread conversions finish.
     */
    private val visibleRegionValue: MPVisibleRegion? = computeVisibleRegion()

    override fun getVisibleRegion(): MPVisibleRegion? = visibleRegionValue

    private fun computeVisibleRegion(): MPVisibleRegion? {

        // Screen y grows downward, so (0,0) is the view's top-left pixel; the four probes cover
        // each pixel corner of the view.
        val ll = fromScreenLocation(Point(0, 0))
        val ul = fromScreenLocation(Point(mMapView.width, 0))
        val lr = fromScreenLocation(Point(0, mMapView.height))
        val ur = fromScreenLocation(Point(mMapView.width, mMapView.height))

        // The min and max over all four corners give an axis-aligned box that still contains the
        // view when the map is rotated or tilted; for example, corner longitudes 10.1, 10.3, 10.0
        // and 10.2 give minLng 10.0 and maxLng 10.3.
        val minLng = listOf(ll.lng, ul.lng, lr.lng, ur.lng).min()
        val minLat = listOf(ll.lat, ul.lat, lr.lat, ur.lat).min()
        val maxLng = listOf(ll.lng, ul.lng, lr.lng, ur.lng).max()
        val maxLat = listOf(ll.lat, ul.lat, lr.lat, ur.lat).max()

        val southwest = MPLatLng(minLat, minLng)
        val northeast = MPLatLng(maxLat, maxLng)
        val latLngBounds = MPLatLngBounds(southwest, northeast)

        return MPVisibleRegion(ll, ul, lr, ur, latLngBounds)
    }

    override fun fromScreenLocation(screenPoint: Point): MPLatLng {
        val coordinate = ScreenCoordinate(screenPoint.x.toDouble(), screenPoint.y.toDouble());
        var latLng: com.mapbox.geojson.Point? = null;
        //Check if on UI thread
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            latLng = mMap.coordinateForPixel(coordinate);
        }else{
            // runBlocking on Dispatchers.Main holds this thread until the main thread runs the
            // block; calling it from the main thread would deadlock, which is why the thread check
            // comes first.
            runBlocking(Dispatchers.Main) {
                latLng = mMap.coordinateForPixel(coordinate);
            }
        }
        return latLng!!.toMPLatLng()
    }

    override fun toScreenLocation(latLng: MPLatLng): Point? {
        val point =  latLng.toPoint();
        var screenCoordinates: ScreenCoordinate? = null;
        //Check if on UI thread
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            screenCoordinates = mMap.pixelForCoordinate(point);
        }else{
            runBlocking(Dispatchers.Main) {
                screenCoordinates = mMap.pixelForCoordinate(point)
            }
        }
        // Either pixel component equal to -1.0 yields null instead of a point.
        if (screenCoordinates == null ||
                screenCoordinates!!.x == -1.0 || screenCoordinates!!.y == -1.0) return null;
        // toInt truncates toward zero, so 12.9 px becomes 12.
        return Point(screenCoordinates!!.x.toInt(), screenCoordinates!!.y.toInt())
    }
}
