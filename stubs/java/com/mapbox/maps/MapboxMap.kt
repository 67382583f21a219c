// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.common.Cancelable
import com.mapbox.geojson.Feature
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan

/**
 * The map of a [MapView]: camera, style and queries. This stand-in draws nothing. The camera is
 * a plain Web Mercator camera (512 px tiles, bearing and pitch kept but not applied to the
 * projection); a loaded style is an empty in-memory style; queries look at the GeoJSON data of
 * the queried layers' sources.
 */
class MapboxMap internal constructor(private val view: MapView) : MapboxStyleManager(StyleStore()) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var camera = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)
    private var cameraBounds = CameraBounds(null, 22.0, 0.0, 85.0, 0.0)
    private var loadedStyle: Style? = null
    private val pendingStyleCallbacks = ArrayList<Style.OnStyleLoaded>()
    private val cameraChangedCallbacks = ArrayList<CameraChangedCallback>()
    private val sourceDataLoadedCallbacks = ArrayList<SourceDataLoadedCallback>()
    private val imageRemoveUnusedCallbacks = ArrayList<StyleImageRemoveUnusedCallback>()

    init {
        store.sourceLoadedListeners.add { sourceId ->
            val event = SourceDataLoaded(sourceId, "metadata", true, sourceId)
            sourceDataLoadedCallbacks.toList().forEach { it.run(event) }
        }
    }

    //region camera

    val cameraState: CameraState get() = camera

    /**
     * The camera anchor and the bounds from setBounds are ignored here: only zoom and pitch are
     * clamped, unlike the SDK, which zooms around the anchor and keeps the center inside the set
     * bounds.
     */
    fun setCamera(cameraOptions: CameraOptions) {
        val zoom = (cameraOptions.zoom ?: camera.zoom).coerceIn(cameraBounds.minZoom, cameraBounds.maxZoom)
        camera = CameraState(
            cameraOptions.center ?: camera.center,
            cameraOptions.padding ?: camera.padding,
            zoom,
            cameraOptions.bearing ?: camera.bearing,
            (cameraOptions.pitch ?: camera.pitch).coerceIn(cameraBounds.minPitch, cameraBounds.maxPitch),
        )
        val event = CameraChanged(camera)
        cameraChangedCallbacks.toList().forEach { it.run(event) }
        view.onCameraChanged()
    }

    fun getBounds(): CameraBounds = cameraBounds

    fun setBounds(options: CameraBoundsOptions): Expected<String, None> {
        cameraBounds = CameraBounds(
            options.bounds ?: cameraBounds.bounds,
            options.maxZoom ?: cameraBounds.maxZoom,
            options.minZoom ?: cameraBounds.minZoom,
            options.maxPitch ?: cameraBounds.maxPitch,
            options.minPitch ?: cameraBounds.minPitch,
        )
        if (camera.zoom > cameraBounds.maxZoom || camera.zoom < cameraBounds.minZoom) {
            setCamera(CameraOptions.Builder().build())
        }
        return Expected.value(None.getInstance())
    }

    /**
     * The camera that shows the bounds inside the view less the padding: centred on them, zoomed
     * in as far as they fit (at most the bounds' max zoom, or maxZoom when given).
     */
    fun cameraForCoordinateBounds(
        bounds: CoordinateBounds,
        padding: EdgeInsets? = null,
        bearing: Double? = null,
        pitch: Double? = null,
        maxZoom: Double? = null,
        offset: ScreenCoordinate? = null,
    ): CameraOptions {
        val insets = padding ?: EdgeInsets(0.0, 0.0, 0.0, 0.0)
        val width = max(1.0, viewWidth() - insets.left - insets.right)
        val height = max(1.0, viewHeight() - insets.top - insets.bottom)
        val x1 = mercatorX(bounds.west())
        val x2 = mercatorX(bounds.east())
        val y1 = mercatorY(bounds.north())
        val y2 = mercatorY(bounds.south())
        val dx = max(1e-12, x2 - x1)
        val dy = max(1e-12, y2 - y1)
        val zoomX = log2(width / (TILE * dx))
        val zoomY = log2(height / (TILE * dy))
        val limit = min(maxZoom ?: cameraBounds.maxZoom, cameraBounds.maxZoom)
        val zoom = min(min(zoomX, zoomY), limit).coerceAtLeast(cameraBounds.minZoom)
        val center = Point.fromLngLat(lngFromX((x1 + x2) / 2), latFromY((y1 + y2) / 2))
        return CameraOptions.Builder()
            .center(center)
            .zoom(zoom)
            .bearing(bearing ?: camera.bearing)
            .pitch(pitch ?: camera.pitch)
            .padding(insets)
            .build()
    }

    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate {
        val scale = TILE * Math.pow(2.0, camera.zoom)
        val x = (mercatorX(coordinate.longitude()) - mercatorX(camera.center.longitude())) * scale + centerX()
        val y = (mercatorY(coordinate.latitude()) - mercatorY(camera.center.latitude())) * scale + centerY()
        return ScreenCoordinate(x, y)
    }

    fun coordinateForPixel(pixel: ScreenCoordinate): Point {
        val scale = TILE * Math.pow(2.0, camera.zoom)
        val mx = mercatorX(camera.center.longitude()) + (pixel.x - centerX()) / scale
        val my = mercatorY(camera.center.latitude()) + (pixel.y - centerY()) / scale
        return Point.fromLngLat(lngFromX(mx), latFromY(my))
    }

    /** The centre of the view less the camera padding. */
    private fun centerX(): Double = camera.padding.left + (viewWidth() - camera.padding.left - camera.padding.right) / 2
    private fun centerY(): Double = camera.padding.top + (viewHeight() - camera.padding.top - camera.padding.bottom) / 2

    internal fun viewWidth(): Double = if (view.width > 0) view.width.toDouble() else view.resources.displayMetrics.widthPixels.toDouble()
    internal fun viewHeight(): Double = if (view.height > 0) view.height.toDouble() else view.resources.displayMetrics.heightPixels.toDouble()

    //endregion

    //region style

    /** The loaded style, or null while none has loaded. */
    val style: Style? get() = loadedStyle

    /** Loads the style (here an empty style is ready at once) and calls back on the main thread. */
    @JvmOverloads
    fun loadStyle(style: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        if (store.styleUri != style) {
            store.layers.clear()
            store.sources.clear()
            store.images.clear()
            store.models.clear()
        }
        store.styleUri = style
        store.loaded = true
        val loaded = Style(store)
        loadedStyle = loaded
        mainHandler.post {
            onStyleLoaded?.onStyleLoaded(loaded)
            val pending = pendingStyleCallbacks.toList()
            pendingStyleCallbacks.clear()
            pending.forEach { it.onStyleLoaded(loaded) }
        }
    }

    /** Calls back with the style once it has loaded. */
    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        val loaded = loadedStyle
        if (loaded != null) onStyleLoaded.onStyleLoaded(loaded) else pendingStyleCallbacks.add(onStyleLoaded)
    }

    //endregion

    //region events

    fun subscribeCameraChanged(callback: CameraChangedCallback): Cancelable {
        cameraChangedCallbacks.add(callback)
        return Cancelable { cameraChangedCallbacks.remove(callback) }
    }

    fun subscribeSourceDataLoaded(callback: SourceDataLoadedCallback): Cancelable {
        sourceDataLoadedCallbacks.add(callback)
        return Cancelable { sourceDataLoadedCallbacks.remove(callback) }
    }

    /**
     * Callbacks added here are never called in this stub, unlike the SDK, which reports style
     * images the map no longer uses.
     */
    fun subscribeStyleImageRemoveUnused(callback: StyleImageRemoveUnusedCallback): Cancelable {
        imageRemoveUnusedCallbacks.add(callback)
        return Cancelable { imageRemoveUnusedCallbacks.remove(callback) }
    }

    //endregion

    //region queries

    /**
     * The features of the queried layers' GeoJSON sources under the point: points within 24 px,
     * polygons containing it. The callback runs before this returns.
     */
    fun queryRenderedFeatures(
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions,
        callback: QueryRenderedFeaturesCallback,
    ): Cancelable {
        // A box or polygon is reduced to one point here (the box centre or the shape's first
        // vertex), unlike the SDK, which returns every rendered feature inside the box or polygon.
        val screen = geometry.screenCoordinate
            ?: geometry.screenBox?.let { ScreenCoordinate((it.min.x + it.max.x) / 2, (it.min.y + it.max.y) / 2) }
            ?: geometry.shape?.firstOrNull()
        val result = ArrayList<QueriedRenderedFeature>()
        if (screen != null) {
            // options.filter is ignored here, unlike the SDK, which returns only the features that
            // pass it.
            val layers = options.layerIds?.mapNotNull { store.layer(it) } ?: store.layers.toList()
            for (layer in layers) {
                val source = layer.sourceId?.let { store.sources[it] } ?: continue
                val features = source.features?.features() ?: continue
                for (feature in features) {
                    if (hit(feature, screen)) {
                        result.add(QueriedRenderedFeature(QueriedFeature(feature, source.id, null, com.mapbox.bindgen.Value.nullValue()), listOf(layer.id)))
                    }
                }
            }
        }
        // The SDK delivers query results asynchronously; here the callback has already run, so the
        // returned Cancelable has nothing to cancel.
        callback.run(Expected.value(result))
        return Cancelable { }
    }

    fun querySourceFeatures(sourceId: String, options: SourceQueryOptions, callback: QuerySourceFeaturesCallback): Cancelable {
        // sourceLayerIds are ignored here and only GeoJSON data is searched, unlike the SDK, which
        // uses them to pick the layers of vector sources; the callback also runs before this
        // returns.
        val features = store.sources[sourceId]?.features?.features().orEmpty().filter { passes(it, options.filter.toJsonElement()) }
        callback.run(Expected.value(features.map { QueriedSourceFeature(QueriedFeature(it, sourceId, null, com.mapbox.bindgen.Value.nullValue())) }))
        return Cancelable { }
    }

    /**
     * Whether the feature passes a filter: comparisons of its id, properties and literals, "all",
     * "any" and "!"; a comparison with one operand stands for that operand. Anything else passes.
     */
    private fun passes(feature: Feature, filter: com.google.gson.JsonElement): Boolean = when (val v = evaluate(feature, filter)) {
        null -> !filter.isJsonArray
        is Boolean -> v
        else -> true
    }

    private fun evaluate(feature: Feature, e: com.google.gson.JsonElement): Any? {
        if (e.isJsonPrimitive) return e.asJsonPrimitive.let { if (it.isBoolean) it.asBoolean else if (it.isNumber) it.asDouble else it.asString }
        if (!e.isJsonArray || e.asJsonArray.isEmpty) return null
        val args = e.asJsonArray.drop(1)
        return when (e.asJsonArray[0].asString) {
            "id" -> feature.id()
            "get" -> feature.getProperty(args[0].asString)?.let { evaluate(feature, it) }
            "literal" -> evaluate(feature, args[0])
            "==" -> if (args.size == 1) evaluate(feature, args[0]) else evaluate(feature, args[0]) == evaluate(feature, args[1])
            "!=" -> evaluate(feature, args[0]) != evaluate(feature, args[1])
            "!" -> evaluate(feature, args[0]) != true
            "all" -> args.all { passes(feature, it) }
            "any" -> args.any { passes(feature, it) }
            else -> null
        }
    }

    private fun hit(feature: Feature, screen: ScreenCoordinate): Boolean {
        val point = coordinateForPixel(screen)
        return when (val g = feature.geometry()) {
            is Point -> {
                val p = pixelForCoordinate(g)
                val dx = p.x - screen.x
                val dy = p.y - screen.y
                dx * dx + dy * dy <= HIT_RADIUS_PX * HIT_RADIUS_PX * view.resources.displayMetrics.density * view.resources.displayMetrics.density
            }
            is Polygon -> inside(g.coordinates(), point)
            is MultiPolygon -> g.coordinates().any { inside(it, point) }
            else -> false
        }
    }

    private fun inside(rings: List<List<Point>>, p: Point): Boolean {
        if (rings.isEmpty() || !inRing(rings[0], p)) return false
        return rings.drop(1).none { inRing(it, p) }
    }

    private fun inRing(ring: List<Point>, p: Point): Boolean {
        var inside = false
        var j = ring.size - 1
        for (i in ring.indices) {
            val xi = ring[i].longitude()
            val yi = ring[i].latitude()
            val xj = ring[j].longitude()
            val yj = ring[j].latitude()
            if ((yi > p.latitude()) != (yj > p.latitude()) &&
                p.longitude() < (xj - xi) * (p.latitude() - yi) / (yj - yi) + xi
            ) {
                inside = !inside
            }
            j = i
        }
        return inside
    }

    //endregion

    fun isValid(): Boolean = true

    internal val mapView: MapView get() = view

    companion object {
        private const val TILE = 512.0
        private const val HIT_RADIUS_PX = 24.0

        private fun mercatorX(lng: Double): Double = (lng + 180.0) / 360.0
        private fun mercatorY(lat: Double): Double {
            val clamped = lat.coerceIn(-85.05112878, 85.05112878)
            val rad = clamped * PI / 180.0
            return (1.0 - ln(tan(rad) + 1.0 / kotlin.math.cos(rad)) / PI) / 2.0
        }

        private fun lngFromX(x: Double): Double = x * 360.0 - 180.0
        private fun latFromY(y: Double): Double {
            val n = PI - 2.0 * PI * y
            return 180.0 / PI * atan(0.5 * (exp(n) - exp(-n)))
        }
    }
}

/** Receives camera changes. */
fun interface CameraChangedCallback {
    fun run(cameraChanged: CameraChanged)
}

/** Receives source data loaded events. */
fun interface SourceDataLoadedCallback {
    fun run(sourceDataLoaded: SourceDataLoaded)
}

/** Receives unused style image events. */
fun interface StyleImageRemoveUnusedCallback {
    fun run(styleImageRemoveUnused: StyleImageRemoveUnused)
}
