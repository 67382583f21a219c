/*
 * Translates the platform-neutral camera commands of MPICameraOperator into Mapbox calls. The
 * moveCamera overloads build CameraOptions and apply them at once with setCamera, while the
 * animateCamera overloads hand the same kind of options to flyTo, sometimes with a duration and a
 * listener. The listener overloads turn Animator start, end and cancel callbacks into
 * MPCameraEvent values. Every overload adds the provider's current padding, and every
 * caller-supplied zoom is lowered by ZOOM_DIFFERENCE before Mapbox sees it. Overloads taking
 * bounds or a camera position do nothing when that argument is null.
 */
package com.quadarix.mapbox.internal

import android.animation.Animator
import android.util.DisplayMetrics
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo
import com.quadarix.core.MPIProjection
import com.quadarix.core.models.MPCameraEvent
import com.quadarix.core.models.MPCameraEventListener
import com.quadarix.core.models.MPCameraPosition
import com.quadarix.core.models.MPICameraOperator
import com.quadarix.core.models.MPLatLng
import com.quadarix.core.models.MPLatLngBounds
import com.quadarix.mapbox.MPProjection
import com.quadarix.mapbox.converters.toCoordinateBounds
import com.quadarix.mapbox.converters.toPoint
import com.quadarix.mapbox.converters.internal.CameraStateConverter

/**
 * Holds the Mapbox map, its view and the provider. mProvider.padding is read again on each call,
 * so a padding change made through the provider applies to the next camera command.
 */
internal class CameraOperator(
    private val mMap: MapboxMap,
    private val mMapView: MapView,
    private val mProvider: MapProvider
) : MPICameraOperator {

    /**
     * Sets only the center and padding. Options left unset on the builder keep their current
     * values under setCamera, so zoom, bearing and pitch stay as they are.
     */
    override fun moveCamera(latLng: MPLatLng?) {
        val cameraOptions = CameraOptions.Builder()
            .center(latLng?.toPoint())
            .padding(mProvider.padding)
            .build()
        mMap.setCamera(cameraOptions)
    }

    override fun moveCamera(latLng: MPLatLng?, zoom: Float) {
        val cameraOptions = CameraOptions.Builder()
            .center(latLng?.toPoint())
            .zoom(zoom - ZOOM_DIFFERENCE)
            .padding(mProvider.padding)
            .build()
        mMap.setCamera(cameraOptions)
    }

    override fun moveCamera(bounds: MPLatLngBounds?, padding: Int) {
        // Mapbox computes a center and zoom that fit the bounds inside the insets. The insets are
        // the provider padding plus the same extra amount on every side.
        bounds?.let { latLngBounds ->
            val cameraOptions = mMap.cameraForCoordinateBounds(
                bounds = latLngBounds.toCoordinateBounds(),
                padding = expandInsets(mProvider.padding, padding.toDouble())
            )
            mMap.setCamera(cameraOptions)
        }
    }

    /**
     * Fits the bounds into a width by height box centered on the screen. Half of the unused screen
     * space on each axis is added to the insets as well as the padding.
     */
    override fun moveCamera(bounds: MPLatLngBounds?, width: Int, height: Int, padding: Int) {
        bounds?.let { latLngBounds ->
            val displayMetrics: DisplayMetrics = mMapView.resources.displayMetrics
            // Integer division runs before the conversion to Double. With a 1080 px wide screen,
            // width 800 and padding 16, the edge is 280 / 2 + 16 = 156; an odd gap such as 281
            // also gives 140 + 16 = 156. A width larger than the screen gives a negative term
            // here.
            val horizontalEdge = (((displayMetrics.widthPixels - width) / 2) + padding).toDouble()
            // Same rule vertically: a 1920 px tall screen, height 1200 and padding 16 give 720 / 2
            // + 16 = 376.
            val verticalEdge = (((displayMetrics.heightPixels - height) / 2) + padding).toDouble()

            val cameraOptions = mMap.cameraForCoordinateBounds(
                bounds = latLngBounds.toCoordinateBounds(),
                padding = EdgeInsets(
                    mProvider.padding.top + verticalEdge,
                    mProvider.padding.left + horizontalEdge,
                    mProvider.padding.bottom + verticalEdge,
                    mProvider.padding.right + horizontalEdge
                )
            )
            mMap.setCamera(cameraOptions)
        }
    }

    /**
     * Applies a full position. Bearing and tilt are widened from Float to Double, tilt feeds
     * Mapbox pitch, and zoom gets the same ZOOM_DIFFERENCE shift as the other overloads.
     */
    override fun moveCamera(cameraPosition: MPCameraPosition?) {
        cameraPosition?.let { position ->
            val cameraOptions = CameraOptions.Builder()
                .center(position.target.toPoint())
                .zoom(position.zoom - ZOOM_DIFFERENCE)
                .bearing(position.bearing.toDouble())
                .pitch(position.tilt.toDouble())
                .padding(mProvider.padding)
                .build()
            mMap.setCamera(cameraOptions)
        }
    }

    /**
     * Same options as the matching moveCamera overload, but flyTo animates to them with the
     * default animation options.
     */
    override fun animateCamera(latLng: MPLatLng?) {
        val cameraOptions = CameraOptions.Builder()
            .center(latLng?.toPoint())
            .padding(mProvider.padding)
            .build()
        mMap.flyTo(cameraOptions)
    }

    override fun animateCamera(latLng: MPLatLng?, zoom: Float) {
        val cameraOptions = CameraOptions.Builder()
            .center(latLng?.toPoint())
            .zoom(zoom - ZOOM_DIFFERENCE)
            .padding(mProvider.padding)
            .build()
        mMap.flyTo(cameraOptions)
    }

    override fun animateCamera(bounds: MPLatLngBounds?, padding: Int) {
        bounds?.let { latLngBounds ->
            val cameraOptions = mMap.cameraForCoordinateBounds(
                bounds = latLngBounds.toCoordinateBounds(),
                padding = expandInsets(mProvider.padding, padding.toDouble())
            )
            mMap.flyTo(cameraOptions)
        }
    }

    override fun animateCamera(cameraPosition: MPCameraPosition?) {
        cameraPosition?.let { position ->
            val cameraOptions = CameraOptions.Builder()
                .center(position.target.toPoint())
                .zoom(position.zoom - ZOOM_DIFFERENCE)
                .bearing(position.bearing.toDouble())
                .pitch(position.tilt.toDouble())
                .padding(mProvider.padding)
                .build()
            mMap.flyTo(cameraOptions)
        }
    }

    /**
     * The listener is optional. A null listener still animates, and its events are skipped through
     * the safe calls.
     */
    override fun animateCamera(latLng: MPLatLng?, listener: MPCameraEventListener?) {
        val cameraOptions = CameraOptions.Builder()
            .center(latLng?.toPoint())
            .padding(mProvider.padding)
            .build()

        mMap.flyTo(
            cameraOptions = cameraOptions,
            animatorListener = object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    listener?.onCameraEvent(MPCameraEvent.MOVE_STARTED_API_ANIMATION)
                }

                override fun onAnimationEnd(p0: Animator) {
                    listener?.onCameraEvent(MPCameraEvent.FINISHED)
                }

                override fun onAnimationCancel(p0: Animator) {
                    listener?.onCameraEvent(MPCameraEvent.MOVE_CANCELLED)
                }

                // Repeat callbacks produce no camera event.
                override fun onAnimationRepeat(p0: Animator) {
                    return
                }
            }
        )
    }

    override fun animateCamera(latLng: MPLatLng?, duration: Int, listener: MPCameraEventListener?) {
        val cameraOptions = CameraOptions.Builder()
            .center(latLng?.toPoint())
            .padding(mProvider.padding)
            .build()

        // The Int duration is widened to Long for MapAnimationOptions, which takes milliseconds.
        val animatorOptions = MapAnimationOptions.Builder()
            .duration(duration.toLong())
            .build()

        mMap.flyTo(
            cameraOptions = cameraOptions,
            animationOptions = animatorOptions,
            animatorListener = object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    listener?.onCameraEvent(MPCameraEvent.MOVE_STARTED_API_ANIMATION)
                }

                override fun onAnimationEnd(p0: Animator) {
                    listener?.onCameraEvent(MPCameraEvent.FINISHED)
                }

                override fun onAnimationCancel(p0: Animator) {
                    listener?.onCameraEvent(MPCameraEvent.MOVE_CANCELLED)
                }

                override fun onAnimationRepeat(p0: Animator) {
                    return
                }
            }
        )
    }

    /**
     * A null position skips the whole block, so the listener receives no event at all in that
     * case.
     */
    override fun animateCamera(cameraPosition: MPCameraPosition?, listener: MPCameraEventListener?) {
        cameraPosition?.let { position ->
            val cameraOptions = CameraOptions.Builder()
                .center(position.target.toPoint())
                .zoom(position.zoom - ZOOM_DIFFERENCE)
                .bearing(position.bearing.toDouble())
                .pitch(position.tilt.toDouble())
                .padding(mProvider.padding)
                .build()

            mMap.flyTo(
                cameraOptions = cameraOptions,
                animatorListener = object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                        listener?.onCameraEvent(MPCameraEvent.MOVE_STARTED_API_ANIMATION)
                    }

                    override fun onAnimationEnd(p0: Animator) {
                        listener?.onCameraEvent(MPCameraEvent.FINISHED)
                    }

                    override fun onAnimationCancel(p0: Animator) {
                        listener?.onCameraEvent(MPCameraEvent.MOVE_CANCELLED)
                    }

                    override fun onAnimationRepeat(p0: Animator) {
                        return
                    }
                }
            )
        }
    }

    /**
     * Combines the full position handling of the overload above with an explicit flyTo duration.
     */
    override fun animateCamera(cameraPosition: MPCameraPosition?, duration: Int, listener: MPCameraEventListener?) {
        cameraPosition?.let { position ->
            val cameraOptions = CameraOptions.Builder()
                .center(position.target.toPoint())
                .zoom(position.zoom - ZOOM_DIFFERENCE)
                .bearing(position.bearing.toDouble())
                .pitch(position.tilt.toDouble())
                .padding(mProvider.padding)
                .build()

            val animatorOptions = MapAnimationOptions.Builder()
                .duration(duration.toLong())
                .build()

            mMap.flyTo(
                cameraOptions = cameraOptions,
                animationOptions = animatorOptions,
                animatorListener = object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                        listener?.onCameraEvent(MPCameraEvent.MOVE_STARTED_API_ANIMATION)
                    }

                    override fun onAnimationEnd(p0: Animator) {
                        listener?.onCameraEvent(MPCameraEvent.FINISHED)
                    }

                    override fun onAnimationCancel(p0: Animator) {
                        listener?.onCameraEvent(MPCameraEvent.MOVE_CANCELLED)
                    }

                    override fun onAnimationRepeat(p0: Animator) {
                        return
                    }
                }
            )
        }
    }

    override fun animateCamera(bounds: MPLatLngBounds?, padding: Int, listener: MPCameraEventListener?) {
        // Options are null when bounds is null, and the null check below then skips flyTo, so no
        // listener event is sent.
        val cameraOptions = bounds?.let { latLngBounds ->
            mMap.cameraForCoordinateBounds(
                bounds = latLngBounds.toCoordinateBounds(),
                padding = expandInsets(mProvider.padding, padding.toDouble())
            )
        }

        cameraOptions?.let {
            mMap.flyTo(
                cameraOptions = cameraOptions,
                animatorListener = object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                        listener?.onCameraEvent(MPCameraEvent.MOVE_STARTED_API_ANIMATION)
                    }

                    override fun onAnimationEnd(p0: Animator) {
                        listener?.onCameraEvent(MPCameraEvent.FINISHED)
                    }

                    override fun onAnimationCancel(p0: Animator) {
                        listener?.onCameraEvent(MPCameraEvent.MOVE_CANCELLED)
                    }

                    override fun onAnimationRepeat(p0: Animator) {
                        return
                    }
                }
            )
        }
    }

    /**
     * Note the parameter order here: duration comes before padding, unlike the three-argument
     * bounds overload.
     */
    override fun animateCamera(bounds: MPLatLngBounds?, duration: Int, padding: Int, listener: MPCameraEventListener?) {
        val cameraOptions = bounds?.let { latLngBounds ->
            mMap.cameraForCoordinateBounds(
                bounds = latLngBounds.toCoordinateBounds(),
                padding = expandInsets(mProvider.padding, padding.toDouble())
            )
        }

        val animatorOptions = MapAnimationOptions.Builder()
            .duration(duration.toLong())
            .build()

        // The animation runs only when bounds produced options. Its duration comes from
        // animatorOptions, built above from the duration argument.
        cameraOptions?.let {
            mMap.flyTo(
                cameraOptions = cameraOptions,
                animationOptions = animatorOptions,
                animatorListener = object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                        listener?.onCameraEvent(MPCameraEvent.MOVE_STARTED_API_ANIMATION)
                    }

                    override fun onAnimationEnd(p0: Animator) {
                        listener?.onCameraEvent(MPCameraEvent.FINISHED)
                    }

                    override fun onAnimationCancel(p0: Animator) {
                        listener?.onCameraEvent(MPCameraEvent.MOVE_CANCELLED)
                    }

                    override fun onAnimationRepeat(p0: Animator) {
                        return
                    }
                }
            )
        }
    }

    /**
     * Reads the current Mapbox camera state and converts it to the QuadaRix position model.
     */
    override fun getCameraPosition(): MPCameraPosition {
        // Reads the state at the time of the call. An animation still in progress gives an
        // intermediate position.
        val cameraState = mMap.cameraState
        return CameraStateConverter.toMPCameraPosition(cameraState)
    }

    override fun getProjection(): MPIProjection {
        // Builds a new projection object on every call from the same map and view.
        return MPProjection(mMap, mMapView)
    }

    /**
     * Adds one uniform amount to each side of the base insets and keeps EdgeInsets order top,
     * left, bottom, right. Base insets of 20, 0, 40, 0 with padding2 of 10 give 30, 10, 50, 10.
     * The base object is not modified; a new EdgeInsets is returned.
     */
    private fun expandInsets(padding: EdgeInsets, padding2: Double): EdgeInsets {
        val samePadding = padding2
        val p1 = padding.top + samePadding
        val p2 = padding.left + samePadding
        val p3 = padding.bottom + samePadding
        val p4 = padding.right + samePadding
        return EdgeInsets(p1, p2, p3, p4)
    }

    companion object {
        /**
         * Subtracted from every zoom coming from a caller, whether a raw zoom argument or
         * MPCameraPosition.zoom. For example, position.zoom 17 becomes 16.0.
         */
        private const val ZOOM_DIFFERENCE = 1.0
    }
}
