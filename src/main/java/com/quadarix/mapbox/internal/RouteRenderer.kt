/*
 * Draws a route on the map style as two line layers: a full static line, and a second line that
 * grows along the route. It also fits the camera to a set of points and forwards route marker
 * clicks to a listener. apply stores the points and colors, creates or updates the sources and
 * layers, fills the static line and starts the animator. Each animator frame runs
 * onAnimationUpdate, which cuts the stored route at the animated fraction on the IO dispatcher and
 * writes the result to the animated source on the main dispatcher. clear cancels the animator,
 * hides the animated layer and removes the markers.
 */
package com.quadarix.mapbox.internal

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.animation.AccelerateDecelerateInterpolator
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.getLayerAs
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.quadarix.core.MPCameraViewFitMode
import com.quadarix.core.MPFastSphericalUtils
import com.quadarix.core.MPIRouteRenderer
import com.quadarix.core.MPPoint
import com.quadarix.core.MPViewModel
import com.quadarix.mapbox.converters.toPoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.addLayerAbove

/**
 * Implements the route renderer interface and receives the frames of its own animator. The
 * dispatchers are constructor parameters, so the per-frame computation and the map writes can be
 * moved to other dispatchers.
 */
internal class RouteRenderer(
    mMap: MapProvider,
    private val mIoDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mMainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : MPIRouteRenderer, ValueAnimator.AnimatorUpdateListener {
    internal val mapProvider = mMap
    /**
     * Yields fractions from 0 to 1 over one run; each frame's value is the share of the route
     * length that the animated line covers.
     */
    private val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
    /**
     * Read by onAnimationUpdate, which copies it before walking it, so a later apply can replace
     * the list while frames are still being computed.
     */
    private var routePoints: List<MPPoint> = ArrayList()
    private var staticRouteColor: Int = Color.BLUE
    private var animatedRouteColor: Int = Color.MAGENTA
    private var animated = true
    private var markerClickedListener: MPIRouteRenderer.MPOnRouteMarkerClickedListener? = null

    // Destination point reached from [from] after [distance] meters along [bearing] degrees (earth radius 6378137 m)
    private fun computeOffset(from: Point, distance: Double, bearing: Double): Point {
        val d = distance / 6378137.0
        val bearingAngle = Math.toRadians(bearing)
        val fromLatAngle = Math.toRadians(from.latitude())
        val fromLngAngle = Math.toRadians(from.longitude())
        val cosDistance = cos(d)
        val sinDistance = sin(d)
        val sinFromLatAngle = sin(fromLatAngle)
        val cosFromLatAngle = cos(fromLatAngle)
        // Spherical destination formula. For example, from latitude 0 with bearing 0 and a
        // distance of 6378.137 m, d is 0.001 rad, sinLat is sin(0.001), the latitude becomes about
        // 0.0573 degrees and dLng is 0.
        val sinLat = cosDistance * sinFromLatAngle + sinDistance * cosFromLatAngle * cos(bearingAngle)
        val dLng = atan2(
            sinDistance * cosFromLatAngle * sin(bearingAngle),
            cosDistance - sinFromLatAngle * sinLat
        )
        // Converts back to degrees; asin keeps the latitude within -90 to 90.
        return Point.fromLngLat(Math.toDegrees(fromLngAngle + dLng), Math.toDegrees(asin(sinLat)))
    }

    override fun apply(
        points: List<MPPoint>,
        staticRouteColor: Int,
        animatedRouteColor: Int,
        staticRouteWidth: Int,
        animatedRouteWidth: Int,
        animated: Boolean,
        repeat: Boolean,
        duration: Long,
        startMarker: MPViewModel?,
        endMarker: MPViewModel?,
        stopsMarkers: List<MPViewModel>?
    ) {
        // The points and colors are stored before the style check, so they are kept even when the
        // style is null, and later animation frames read routePoints.
        routePoints = points
        this.staticRouteColor = staticRouteColor
        this.animatedRouteColor = animatedRouteColor
        this.animated = animated

        val style = mapProvider.style

        if (style != null) {
            //region ---[STATIC ROUTE]-------------------------------------------------------------
            style.getSource(Sources.STATIC_ROUTE) ?: style.addSource(geoJsonSource(Sources.STATIC_ROUTE))

            // On the first call the layer is built with width, join and cap; later calls only
            // change its color and width.
            if (style.getLayer("staticRouteLayer") == null) {
                // The new layer is inserted directly below the layer with id "flatLabelLayer".
                style.addLayerBelow(LineLayer("staticRouteLayer", Sources.STATIC_ROUTE).run {
                        lineColor(staticRouteColor)
                        lineWidth(staticRouteWidth.toDouble())
                        lineJoin(LineJoin.ROUND)
                        lineCap(LineCap.ROUND)
                    },
                    "flatLabelLayer"
                )
            } else {
                (style.getLayer("staticRouteLayer") as LineLayer?)?.lineColor(staticRouteColor)?.lineWidth(staticRouteWidth.toDouble())
            }
            //endregion

            //region ---[ANIMATED ROUTE]------------------------------------------------------------
            style.getSource(Sources.ANIMATED_ROUTE) ?: style.addSource(geoJsonSource(Sources.ANIMATED_ROUTE))

            if (style.getLayer("animatedRouteLayer") == null) {
                // The animated line is placed relative to "staticRouteLayer", which the block
                // above has already created, so the animated line keeps a fixed order
                // against the static line.
                style.addLayerAbove(LineLayer("animatedRouteLayer", Sources.ANIMATED_ROUTE).run {
                        lineColor(animatedRouteColor)
                        lineWidth(animatedRouteWidth.toDouble())
                        lineJoin(LineJoin.ROUND)
                        lineCap(LineCap.ROUND)
                        visibility(Visibility.VISIBLE)
                    },
                    "staticRouteLayer"
                )
            } else {
                (style.getLayer("animatedRouteLayer") as LineLayer?)?.let {
                    it.lineColor(animatedRouteColor)
                    it.lineWidth(animatedRouteWidth.toDouble())
                    // Visibility is set to VISIBLE on both paths because clear sets this layer's
                    // visibility to NONE.
                    it.visibility(Visibility.VISIBLE)
                }
            }
            //endregion
        }

        // Built from each point's latLng; the animation frames instead build their points from lng
        // and lat.
        val routeCoordinates = points.map { it.latLng.toPoint() }

        //region ---[ROUTE LINE]--------------------------------------------------------------------
        (mapProvider.style?.getSource(Sources.STATIC_ROUTE) as GeoJsonSource?)?.feature(
            Feature.fromGeometry(LineString.fromLngLats(routeCoordinates))
        )
        //endregion

        //region --[MARKERS]-------------------------------------------------------------------------
        mapProvider.addRouteMarkers(startMarker, endMarker, stopsMarkers)
        //endregion

        //region ---[ANIMATION]----------------------------------------------------------------------
        if (this.animated) {
            // The duration is taken from the duration argument.
            animator.duration = duration
            animator.interpolator = AccelerateDecelerateInterpolator()
            // Registers this renderer, so every frame reaches onAnimationUpdate.
            animator.addUpdateListener(this)
            // RESTART begins again from 0 after each run, so the animated line regrows from the
            // start without end.
            if (repeat) {
                animator.repeatMode = ValueAnimator.RESTART
                animator.repeatCount = ValueAnimator.INFINITE
            }

            // animator.start is called on the main dispatcher, because ValueAnimator must be
            // started on a thread with a Looper.
            CoroutineScope(mMainDispatcher).launch {
                animator.start()
            }
        }
        //endregion

    }

    override fun clear() {
        // Listeners are removed before cancel, so the renderer receives no further frames from
        // this animator.
        animator.removeAllUpdateListeners()
        animator.cancel()

        //region ---[CLEAR LINES]--------------------------------------------------------------------
        mapProvider.style?.getSourceAs<GeoJsonSource>(Sources.ANIMATED_ROUTE)?.data("")
        mapProvider.style?.getSourceAs<GeoJsonSource>(Sources.STATIC_ROUTE)?.data("")
        // Only the animated layer is hidden; the next apply makes it visible again.
        mapProvider.style?.getLayerAs<LineLayer>("animatedRouteLayer")?.visibility(Visibility.NONE)
        //endregion

        //region --[CLEAR MARKERS]-------------------------------------------------------------------
        mapProvider.addRouteMarkers(null, null, null)
        //endregion
    }

    override fun moveCamera(
        points: List<MPPoint>,
        animate: Boolean,
        animationDuration: Int,
        maxZoom: Float,
        cameraViewFitMode: MPCameraViewFitMode,
        topInset: Int,
        bottomInset: Int,
        leftInset: Int,
        rightInset: Int
    ) {
        // Built from lng and lat, so the bounds below enclose exactly these points.
        val coordinates = points.map { it.run { Point.fromLngLat(lng, lat) } }

        var south = Double.POSITIVE_INFINITY
        var north = Double.NEGATIVE_INFINITY
        var west = Double.POSITIVE_INFINITY
        var east = Double.NEGATIVE_INFINITY

        // Tracks the minimum and maximum latitude and longitude. For example, the points (lat 10,
        // lng 20) and (lat 12, lng 18) give south 10, north 12, west 18 and east 20.
        coordinates.forEach { coordinate ->
            south = south.coerceAtMost(coordinate.latitude())
            west = west.coerceAtMost(coordinate.longitude())
            north = north.coerceAtLeast(coordinate.latitude())
            east = east.coerceAtLeast(coordinate.longitude())
        }

        val bounds = CoordinateBounds(Point.fromLngLat(west, south), Point.fromLngLat(east, north))
        // EdgeInsets takes top, left, bottom and right, which is why the order differs from the
        // parameter list.
        val padding = EdgeInsets(
            topInset.toDouble(),
            leftInset.toDouble(),
            bottomInset.toDouble(),
            rightInset.toDouble()
        )

        // Defaults to the current camera bearing, which is kept whenever there are fewer than two
        // points, whatever the fit mode.
        var bearing = mapProvider.map?.cameraState?.bearing
        if (points.size > 1) {
            val computer = MPFastSphericalUtils(points.first().lat)
            val firstPoint = points.first()
            // First point more than a meter away from the start, else the second point
            val secondPoint = points.firstOrNull {
                // The search starts at the first point itself, whose distance is 0, so only a
                // later point can match; if every point lies within a meter, points[1] is used.
                computer.distance(firstPoint.latLng, it.latLng) > 1
            } ?: points[1]
            val lastPoint = points.last()
            bearing = when (cameraViewFitMode) {
                MPCameraViewFitMode.NORTH_ALIGNED -> {
                    0.0
                }
                MPCameraViewFitMode.START_TO_END_ALIGNED -> computer.bearing(
                    firstPoint.latLng,
                    lastPoint.latLng
                )
                MPCameraViewFitMode.FIRST_STEP_ALIGNED -> computer.bearing(
                    firstPoint.latLng,
                    secondPoint.latLng
                )
                // With two or more points, NONE returns from moveCamera without moving the camera.
                MPCameraViewFitMode.NONE -> return
            }
        }

        // The options fit the bounds inside the padding at the chosen bearing, capped at maxZoom;
        // they are null when the map is null, and then nothing moves.
        val cameraOptions = this.mapProvider.map?.cameraForCoordinateBounds(
            bounds,
            padding,
            bearing,
            maxZoom.toDouble()
        )

        if (cameraOptions != null) {
            // easeTo animates over animationDuration milliseconds; otherwise setCamera jumps to
            // the target at once.
            if (animate) {
                this.mapProvider.map?.let {
                    it.easeTo(
                        cameraOptions,
                        MapAnimationOptions.mapAnimationOptions {
                            duration(animationDuration.toLong())
                        }
                    )
                }
            } else {
                this.mapProvider.map?.setCamera(cameraOptions)
            }
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The route math runs on the IO dispatcher for every frame, keeping it off the main thread
        // that drives the animator.
        CoroutineScope(mIoDispatcher).launch {
            val fraction = animation.animatedValue as Float
            val routePoints = ArrayList(this@RouteRenderer.routePoints)

            var distance = 0.0
            // Sums the lengths of consecutive pairs to get the whole route length. For example,
            // segments of 100 and 300 give 400.
            routePoints.windowed(
                size = 2,
                step = 1
            ) {
                distance += it.first().distanceTo(it.last())
            }

            // Scales the total to the target length; at fraction 0.5, 400 becomes 200.
            distance *= fraction

            // Keep the route up to the animated fraction of its total length
            val animatedRoutePoints = mutableListOf<Point>()
            var distanceSum = 0.0
            for (i in 0..routePoints.lastIndex) {
                val routePoint = routePoints[i]

                // The first point always starts the line. At fraction 1 every point is copied as
                // is, so the finished line matches the route exactly, with no computed end point.
                if (i == 0 || fraction == 1f) {
                    animatedRoutePoints.add(
                        Point.fromLngLat(routePoint.lng, routePoint.lat)
                    )
                    continue
                }

                val lastPoint = routePoints[i - 1]
                val nextDistanceSum = lastPoint.distanceTo(routePoint) + distanceSum

                // Continuing the example: at i=1, nextDistanceSum is 100, not over 200, so the
                // point is kept and distanceSum becomes 100. At i=2 it is 400, so a point 100
                // along the second segment's bearing is added and the loop stops.
                if (nextDistanceSum > distance) {
                    val computedPoint = computeOffset(
                        from = Point.fromLngLat(lastPoint.lng, lastPoint.lat),
                        distance = distance - distanceSum,
                        bearing = lastPoint.angleBetween(routePoint)
                    )
                    animatedRoutePoints.add(computedPoint)
                    break
                } else {

                    animatedRoutePoints.add(
                        Point.fromLngLat(routePoint.lng, routePoint.lat)
                    )
                    distanceSum = nextDistanceSum
                }
            }

            // The source is written back on the main dispatcher, where apply and clear also change
            // the style.
            withContext(mMainDispatcher) {
                mapProvider.style?.getSourceAs<GeoJsonSource>(Sources.ANIMATED_ROUTE)?.feature(
                    Feature.fromGeometry(LineString.fromLngLats(animatedRoutePoints))
                )
            }
        }
    }

    /**
     * Reports the start marker to the listener under a fixed string; nothing happens when no
     * listener is set.
     */
    fun onStartMarkerClick() {
        markerClickedListener?.onRouteMarkerClicked("START_MARKER")
    }

    fun onEndMarkerClick() {
        markerClickedListener?.onRouteMarkerClicked("END_MARKER")
    }

    fun stopClicked(feature: Feature?) {
        // Calls the listener only when the feature has a numeric legIndex property, which is
        // passed on as an Int.
        feature?.getNumberProperty("legIndex")?.toInt()?.also {
            markerClickedListener?.onStopClicked(it)
        }
    }

    override fun setOnRouteMarkerClickedListener(listener: MPIRouteRenderer.MPOnRouteMarkerClickedListener?) {
        this.markerClickedListener = listener
    }

    override fun setRouteStops(stops: List<MPViewModel?>) {
        // Passes only the stops, with null entries dropped, and no start or end marker.
        mapProvider.addRouteMarkers(null, null, stops.filterNotNull())
    }
}
