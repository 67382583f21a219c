// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.mapbox.maps.viewannotation.ViewAnnotationManager

/**
 * The map view: a plain FrameLayout that holds a [MapboxMap], its plugins and its view
 * annotations. Nothing is drawn; a tap is passed to the map click listeners as the coordinate
 * under it.
 */
open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val mapboxMap: MapboxMap = MapboxMap(this)

    val viewAnnotationManager: ViewAnnotationManager = ViewAnnotationManager(this)

    /** Plugins by id, created on first use by their extension properties. */
    internal val plugins = HashMap<String, Any>()

    internal val lifecycleObservers = ArrayList<MapboxLifecycleObserver>()

    private var downX = 0f
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    @Suppress("UNCHECKED_CAST")
    internal fun <T : Any> plugin(id: String, create: () -> T): T = plugins.getOrPut(id, create) as T

    internal fun onCameraChanged() {
        viewAnnotationManager.relayout()
    }

    /**
     * Only a tap (down and up within the touch slop) is handled here; no drag, pinch or rotate
     * moves the camera, unlike the SDK, whose gestures plugin pans, zooms and rotates the map.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (Math.abs(event.x - downX) <= touchSlop && Math.abs(event.y - downY) <= touchSlop) {
                    val point = mapboxMap.coordinateForPixel(ScreenCoordinate(event.x.toDouble(), event.y.toDouble()))
                    com.mapbox.maps.plugin.gestures.dispatchMapClick(this, point)
                    performClick()
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewAnnotationManager.relayout()
    }

    fun onStart() = lifecycleObservers.toList().forEach { it.onStart() }

    fun onStop() = lifecycleObservers.toList().forEach { it.onStop() }

    fun onLowMemory() = lifecycleObservers.toList().forEach { it.onLowMemory() }

    fun onDestroy() = lifecycleObservers.toList().forEach { it.onDestroy() }
}
