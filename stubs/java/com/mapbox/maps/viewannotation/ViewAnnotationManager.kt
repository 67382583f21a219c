// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps.viewannotation

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationOptions

/**
 * Views placed on the map at a geometry (its point, or its first point). They are children of the
 * map view, moved when the camera moves; the first of the options' anchors is used.
 */
class ViewAnnotationManager internal constructor(private val mapView: MapView) {
    private val annotations = LinkedHashMap<View, ViewAnnotationOptions>()

    fun addViewAnnotation(view: View, options: ViewAnnotationOptions) {
        // An already added view is silently skipped here, while the Mapbox SDK throws an exception
        // when the same view is added twice.
        if (annotations.containsKey(view)) return
        annotations[view] = options
        (view.parent as? ViewGroup)?.removeView(view)
        mapView.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ -> place(v) }
        place(view)
    }

    fun removeViewAnnotation(view: View): Boolean {
        if (annotations.remove(view) == null) return false
        mapView.removeView(view)
        return true
    }

    fun getViewAnnotationOptions(view: View): ViewAnnotationOptions? = annotations[view]

    fun removeAllViewAnnotations() {
        annotations.keys.toList().forEach { removeViewAnnotation(it) }
    }

    internal fun relayout() {
        annotations.keys.forEach { place(it) }
    }

    private fun place(view: View) {
        val options = annotations[view] ?: return
        val point = firstPoint(options.annotatedFeature) ?: return
        val screen = mapView.mapboxMap.pixelForCoordinate(point)
        // Only the first anchor is ever used here, while the Mapbox SDK can move on to later
        // anchors in the list when the first does not fit.
        val anchor = options.variableAnchors?.firstOrNull()
        val w = view.width.toDouble()
        val h = view.height.toDouble()
        var x = screen.x
        var y = screen.y
        when (anchor?.anchor ?: ViewAnnotationAnchor.CENTER) {
            ViewAnnotationAnchor.TOP -> { x -= w / 2 }
            ViewAnnotationAnchor.BOTTOM -> { x -= w / 2; y -= h }
            ViewAnnotationAnchor.LEFT -> { y -= h / 2 }
            ViewAnnotationAnchor.RIGHT -> { x -= w; y -= h / 2 }
            ViewAnnotationAnchor.TOP_LEFT -> {}
            ViewAnnotationAnchor.TOP_RIGHT -> { x -= w }
            ViewAnnotationAnchor.BOTTOM_LEFT -> { y -= h }
            ViewAnnotationAnchor.BOTTOM_RIGHT -> { x -= w; y -= h }
            ViewAnnotationAnchor.CENTER -> { x -= w / 2; y -= h / 2 }
        }
        view.translationX = (x + (anchor?.offsetX ?: 0.0)).toFloat()
        view.translationY = (y - (anchor?.offsetY ?: 0.0)).toFloat()
    }

    private fun firstPoint(geometry: Geometry?): Point? = when (geometry) {
        is Point -> geometry
        is com.mapbox.geojson.LineString -> geometry.coordinates().firstOrNull()
        is com.mapbox.geojson.Polygon -> geometry.coordinates().firstOrNull()?.firstOrNull()
        else -> null
    }
}

/** Builds view annotation options. */
fun viewAnnotationOptions(block: ViewAnnotationOptions.Builder.() -> Unit): ViewAnnotationOptions =
    ViewAnnotationOptions.Builder().apply(block).build()

/** Places the annotation at the geometry. */
fun ViewAnnotationOptions.Builder.geometry(geometry: Geometry): ViewAnnotationOptions.Builder = annotatedFeature(geometry)
