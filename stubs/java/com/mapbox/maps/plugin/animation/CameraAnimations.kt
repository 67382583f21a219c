// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps.plugin.animation

import android.animation.Animator
import android.animation.ValueAnimator
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap

/** The kind of value a camera animator changes. */
enum class CameraAnimatorType { CENTER, ZOOM, BEARING, PITCH, ANCHOR, PADDING }

/** Told about the camera animators' lifecycle. */
interface CameraAnimationsLifecycleListener {
    fun onAnimatorStarting(type: CameraAnimatorType, animator: ValueAnimator, owner: String?)
    fun onAnimatorInterrupting(type: CameraAnimatorType, runningAnimator: ValueAnimator, runningAnimatorOwner: String?, newAnimator: ValueAnimator, newAnimatorOwner: String?)
    fun onAnimatorEnding(type: CameraAnimatorType, animator: ValueAnimator, owner: String?)
    fun onAnimatorCancelling(type: CameraAnimatorType, animator: ValueAnimator, owner: String?)
}

/** How a camera animation runs. */
class MapAnimationOptions private constructor(val owner: String?, val duration: Long?, val startDelay: Long?) {
    class Builder {
        private var owner: String? = null
        private var duration: Long? = null
        private var startDelay: Long? = null

        fun owner(owner: String?): Builder = apply { this.owner = owner }
        fun duration(duration: Long?): Builder = apply { this.duration = duration }
        fun startDelay(startDelay: Long?): Builder = apply { this.startDelay = startDelay }
        fun build(): MapAnimationOptions = MapAnimationOptions(owner, duration, startDelay)
    }

    companion object {
        @JvmStatic
        fun mapAnimationOptions(block: Builder.() -> Unit): MapAnimationOptions = Builder().apply(block).build()
    }
}

/**
 * The camera animation plugin of a map view. Animations end at once here: the camera is set to
 * the target and the lifecycle and animator listeners are told the animation started and ended.
 */
class CameraAnimationsPlugin internal constructor(private val mapView: MapView) {
    private val lifecycleListeners = ArrayList<CameraAnimationsLifecycleListener>()

    fun addCameraAnimationsLifecycleListener(listener: CameraAnimationsLifecycleListener) {
        lifecycleListeners.add(listener)
    }

    fun removeCameraAnimationsLifecycleListener(listener: CameraAnimationsLifecycleListener) {
        lifecycleListeners.remove(listener)
    }

    fun flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null, animatorListener: Animator.AnimatorListener? = null): Cancelable =
        run(cameraOptions, animationOptions, animatorListener)

    fun easeTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null, animatorListener: Animator.AnimatorListener? = null): Cancelable =
        run(cameraOptions, animationOptions, animatorListener)

    private fun run(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions?, listener: Animator.AnimatorListener?): Cancelable {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        // startDelay is ignored here, and the duration is only set on an animator that is never
        // started, while the SDK waits the delay and animates over the duration.
        animator.duration = animationOptions?.duration ?: 0L
        val owner = animationOptions?.owner
        // The same three animator types are always reported, whatever the camera options hold,
        // while the SDK creates animators only for the camera values the options set.
        val types = listOf(CameraAnimatorType.CENTER, CameraAnimatorType.ZOOM, CameraAnimatorType.BEARING)
        val listeners = lifecycleListeners.toList()
        types.forEach { t -> listeners.forEach { it.onAnimatorStarting(t, animator, owner) } }
        listener?.onAnimationStart(animator)
        mapView.mapboxMap.setCamera(cameraOptions)
        listener?.onAnimationEnd(animator)
        types.forEach { t -> listeners.forEach { it.onAnimatorEnding(t, animator, owner) } }
        // The returned Cancelable does nothing because the camera has already moved, whereas the
        // SDK's Cancelable cancels the running animators.
        return Cancelable { }
    }
}

/** The camera animation plugin of the map view. */
val MapView.camera: CameraAnimationsPlugin
    get() = plugin("MAPBOX_CAMERA_PLUGIN_ID") { CameraAnimationsPlugin(this) }

/** Flies the camera to the options (here: moves it at once, telling the listeners). */
fun MapboxMap.flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null, animatorListener: Animator.AnimatorListener? = null): Cancelable =
    mapView.camera.flyTo(cameraOptions, animationOptions, animatorListener)

/** Eases the camera to the options (here: moves it at once, telling the listeners). */
fun MapboxMap.easeTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null, animatorListener: Animator.AnimatorListener? = null): Cancelable =
    mapView.camera.easeTo(cameraOptions, animationOptions, animatorListener)
