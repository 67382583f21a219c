// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps

import com.mapbox.bindgen.DataRef
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point

/** Insets in pixels, in the order top, left, bottom, right. */
data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

/** A position on the map view in pixels; (-1, -1) when a coordinate is off the view. */
data class ScreenCoordinate(val x: Double, val y: Double)

/** A box on the map view in pixels. */
data class ScreenBox(val min: ScreenCoordinate, val max: ScreenCoordinate)

/** A geographic rectangle between its south-west and north-east corners. */
class CoordinateBounds @JvmOverloads constructor(
    private val southwest: Point,
    private val northeast: Point,
    private val infiniteBounds: Boolean = false,
) {
    fun southwest(): Point = southwest
    fun northeast(): Point = northeast
    fun north(): Double = northeast.latitude()
    fun south(): Double = southwest.latitude()
    fun east(): Double = northeast.longitude()
    fun west(): Double = southwest.longitude()
    fun center(): Point = Point.fromLngLat((west() + east()) / 2, (south() + north()) / 2)
    fun isInfiniteBounds(): Boolean = infiniteBounds

    /**
     * wrappedCoordinates and infiniteBounds are ignored here, so infinite bounds still test only
     * the corners, unlike the SDK, where infinite bounds contain every point.
     */
    fun contains(point: Point, wrappedCoordinates: Boolean = false): Boolean =
        point.latitude() in south()..north() && point.longitude() in west()..east()

    override fun toString(): String = "CoordinateBounds(sw=$southwest, ne=$northeast)"
}

/** A camera change: each field left null keeps the camera's current value. */
class CameraOptions private constructor(
    val center: Point?,
    val padding: EdgeInsets?,
    val anchor: ScreenCoordinate?,
    val zoom: Double?,
    val bearing: Double?,
    val pitch: Double?,
) {
    fun toBuilder(): Builder = Builder().center(center).padding(padding).anchor(anchor).zoom(zoom).bearing(bearing).pitch(pitch)

    override fun toString(): String = "CameraOptions(center=$center, zoom=$zoom, bearing=$bearing, pitch=$pitch, padding=$padding)"

    class Builder {
        private var center: Point? = null
        private var padding: EdgeInsets? = null
        private var anchor: ScreenCoordinate? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var pitch: Double? = null

        fun center(center: Point?): Builder = apply { this.center = center }
        fun padding(padding: EdgeInsets?): Builder = apply { this.padding = padding }
        fun anchor(anchor: ScreenCoordinate?): Builder = apply { this.anchor = anchor }
        fun zoom(zoom: Double?): Builder = apply { this.zoom = zoom }
        fun bearing(bearing: Double?): Builder = apply { this.bearing = bearing }
        fun pitch(pitch: Double?): Builder = apply { this.pitch = pitch }
        fun build(): CameraOptions = CameraOptions(center, padding, anchor, zoom, bearing, pitch)
    }
}

/** Where the camera is. */
data class CameraState(
    val center: Point,
    val padding: EdgeInsets,
    val zoom: Double,
    val bearing: Double,
    val pitch: Double,
)

/** The limits the camera is kept in. */
data class CameraBounds(
    val bounds: CoordinateBounds?,
    val maxZoom: Double,
    val minZoom: Double,
    val maxPitch: Double,
    val minPitch: Double,
)

/** A change of the camera limits; fields left null keep their current value. */
class CameraBoundsOptions private constructor(
    val bounds: CoordinateBounds?,
    val maxZoom: Double?,
    val minZoom: Double?,
    val maxPitch: Double?,
    val minPitch: Double?,
) {
    class Builder {
        private var bounds: CoordinateBounds? = null
        private var maxZoom: Double? = null
        private var minZoom: Double? = null
        private var maxPitch: Double? = null
        private var minPitch: Double? = null

        fun bounds(bounds: CoordinateBounds?): Builder = apply { this.bounds = bounds }
        fun maxZoom(maxZoom: Double?): Builder = apply { this.maxZoom = maxZoom }
        fun minZoom(minZoom: Double?): Builder = apply { this.minZoom = minZoom }
        fun maxPitch(maxPitch: Double?): Builder = apply { this.maxPitch = maxPitch }
        fun minPitch(minPitch: Double?): Builder = apply { this.minPitch = minPitch }
        fun build(): CameraBoundsOptions = CameraBoundsOptions(bounds, maxZoom, minZoom, maxPitch, minPitch)
    }
}

/** Event: the camera moved. */
data class CameraChanged(val cameraState: CameraState, val timestamp: java.util.Date = java.util.Date())

/** Event: data of a source finished (or started) loading. */
data class SourceDataLoaded(val sourceId: String, val type: String, val loaded: Boolean?, val dataId: String?)

/** Event: the map no longer uses a style image. */
data class StyleImageRemoveUnused(val imageId: String)

/** The id and type of a style layer or source. */
data class StyleObjectInfo(val id: String, val type: String)

/** An image in the style: RGBA pixels. */
class Image(val width: Int, val height: Int, val data: DataRef)

/** The part of a stretchable image that holds its content. */
data class ImageContent(val left: Float, val top: Float, val right: Float, val bottom: Float)

/** A stretchable range of an image. */
data class ImageStretches(val first: Float, val second: Float)

/** Where to look for rendered features: a point, a box or a polygon on the view. */
class RenderedQueryGeometry private constructor(
    val screenCoordinate: ScreenCoordinate?,
    val screenBox: ScreenBox?,
    val shape: List<ScreenCoordinate>?,
) {
    constructor(screenCoordinate: ScreenCoordinate) : this(screenCoordinate, null, null)
    constructor(screenBox: ScreenBox) : this(null, screenBox, null)
    constructor(shape: List<ScreenCoordinate>) : this(null, null, shape)
}

/** Which layers (null: all) and which filter to query rendered features with. */
class RenderedQueryOptions(val layerIds: List<String>?, val filter: Value?)

/** Which source layers and filter to query source features with. */
class SourceQueryOptions(val sourceLayerIds: List<String>?, val filter: Value)

/** A feature found by a query, with the source it came from. */
class QueriedFeature(val feature: Feature, val source: String, val sourceLayer: String?, val state: Value)

class QueriedRenderedFeature(val queriedFeature: QueriedFeature, val layers: List<String?>)

class QueriedSourceFeature(val queriedFeature: QueriedFeature)

/** Which point of a view annotation is placed on its geometry. */
enum class ViewAnnotationAnchor { TOP, LEFT, BOTTOM, RIGHT, TOP_LEFT, BOTTOM_RIGHT, TOP_RIGHT, BOTTOM_LEFT, CENTER }

/** An anchor of a view annotation with an offset in pixels. */
class ViewAnnotationAnchorConfig private constructor(val anchor: ViewAnnotationAnchor, val offsetX: Double, val offsetY: Double) {
    class Builder {
        private var anchor = ViewAnnotationAnchor.CENTER
        private var offsetX = 0.0
        private var offsetY = 0.0

        fun anchor(anchor: ViewAnnotationAnchor): Builder = apply { this.anchor = anchor }
        fun offsetX(offsetX: Double): Builder = apply { this.offsetX = offsetX }
        fun offsetY(offsetY: Double): Builder = apply { this.offsetY = offsetY }
        fun build(): ViewAnnotationAnchorConfig = ViewAnnotationAnchorConfig(anchor, offsetX, offsetY)
    }
}

/** Where and how a view annotation is shown. */
class ViewAnnotationOptions private constructor(
    val annotatedFeature: com.mapbox.geojson.Geometry?,
    val variableAnchors: List<ViewAnnotationAnchorConfig>?,
    val allowOverlap: Boolean?,
    val visible: Boolean?,
) {
    class Builder {
        private var geometry: com.mapbox.geojson.Geometry? = null
        private var variableAnchors: List<ViewAnnotationAnchorConfig>? = null
        private var allowOverlap: Boolean? = null
        private var visible: Boolean? = null

        fun annotatedFeature(geometry: com.mapbox.geojson.Geometry?): Builder = apply { this.geometry = geometry }
        fun variableAnchors(anchors: List<ViewAnnotationAnchorConfig>?): Builder = apply { this.variableAnchors = anchors }
        fun allowOverlap(allowOverlap: Boolean?): Builder = apply { this.allowOverlap = allowOverlap }
        fun visible(visible: Boolean?): Builder = apply { this.visible = visible }
        fun build(): ViewAnnotationOptions = ViewAnnotationOptions(geometry, variableAnchors, allowOverlap, visible)
    }
}

/** Told about the lifecycle of the map view's host. */
interface MapboxLifecycleObserver {
    fun onStart()
    fun onStop()
    fun onLowMemory()
    fun onDestroy()
}

/** The controller behind a map view (a type only here). */
interface MapController
