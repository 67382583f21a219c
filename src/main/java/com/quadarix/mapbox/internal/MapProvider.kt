/*
 * Implements the map provider interface on a Mapbox MapView. It connects camera, position, route
 * and tile overlay helpers to one MapboxMap, keeps the selection and info-window state, and shows
 * or hides features through style layer and import properties. The constructor starts style setup
 * on mainDispatcher and caps camera zoom at 21 or 25, either right away or once the QuadaRix ready
 * listener fires. Work that needs a style goes through getStyle, which runs the callback at once
 * if style is set, or parks it in pendingStyleQueue until that queue is flushed. Several setters
 * launch coroutines on mainDispatcher, so their effects land after the call returns.
 */
package com.quadarix.mapbox.internal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import com.google.gson.GsonBuilder
import com.mapbox.bindgen.Value
import com.mapbox.common.Cancelable
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.Style.OnStyleLoaded
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.viewannotation.ViewAnnotationManager
import com.mapbox.maps.viewannotation.geometry
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import com.quadarix.core.MPDirectionsServiceExternalInterface
import com.quadarix.core.MPFeatureType
import com.quadarix.core.MPIPositionPresenter
import com.quadarix.core.MPIRouteRenderer
import com.quadarix.core.MPLocationViewModel
import com.quadarix.core.MPMapRendererConfig
import com.quadarix.core.MPViewModel
import com.quadarix.core.QuadaRix
import com.quadarix.core.errors.MIError
import com.quadarix.core.models.IInfoWindowAdapter
import com.quadarix.core.models.IOnMapClickListener
import com.quadarix.core.models.MPCameraEventListener
import com.quadarix.core.models.MPICameraOperator
import com.quadarix.core.models.MPIMapProvider
import com.quadarix.core.models.MPITileOverlay
import com.quadarix.core.models.MPMapStyleOptions
import com.quadarix.core.models.MPOnFeatureClickListener
import com.quadarix.core.models.MPOnInfoWindowClickListener
import com.quadarix.core.models.MPOnMarkerClickListener
import com.quadarix.core.models.MPTileOverlayOptions
import com.quadarix.mapbox.services.directions.DirectionsService
import com.quadarix.mapbox.services.distancematrix.DistanceMatrixService
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The map argument must be non-null when the provider is built, because the camera operator is
 * created with map!!. The three dispatchers default to Main, Default and IO.
 */
@SuppressLint("SetTextI18n", "InflateParams")
class MapProvider(
    internal var map: MapboxMap?,
    internal val mMapView: MapView,
    context: Context,
    private val mApiKeyPublic: String,
    enableStyleSetup: Boolean = true,
    val quadaRixTransitionLevel: Double,
    internal val enableAutoBounds: Boolean?,
    internal val enableTransitionTiles: Boolean?,
    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : MPIMapProvider {

    /**
     * Throws NullPointerException during construction if map is null.
     */
    private val cameraOperator = CameraOperator(map!!, mMapView, this@MapProvider)
    private val positionPresenter = PositionPresenter(this@MapProvider)
    /**
     * Taken from the MapView once; showInfoWindow and removeInfoWindow add and remove info-window
     * views through it.
     */
    private var viewAnnotationManager: ViewAnnotationManager = mMapView.viewAnnotationManager
    /**
     * Stored in EdgeInsets order (top, left, bottom, right), not in setPadding's parameter order;
     * starts at zero on every side.
     */
    internal var padding: EdgeInsets = EdgeInsets(0.0, 0.0, 0.0, 0.0)
    /**
     * Compared with the shared companion uuid in clear(). An instance that is no longer the newest
     * uses this value's string form as the id of the single style layer it removes.
     */
    private val instanceUuid: UUID = UUID.randomUUID()
    /**
     * Runs the render jobs that setViewModels enqueues, on defaultDispatcher.
     */
    private val dispatchQueue = DispatchQueue(defaultDispatcher)
    /**
     * Holds callbacks that getStyle receives while style is still null.
     */
    internal val pendingStyleQueue = StyleLoadQueue()

    /**
     * Keeps OnStyleLoaded callbacks in the order they were added until a style is handed to
     * flushPendingCallbacks.
     */
    internal class StyleLoadQueue {
        private val pendingCallbacks = mutableListOf<OnStyleLoaded>()

        fun addPendingCallback(onloaded: OnStyleLoaded) {
            pendingCallbacks.add(onloaded)
        }

        // Runs every queued callback with the given style, then empties the list, so each callback
        // runs once; a second flush with nothing added in between does nothing.
        fun flushPendingCallbacks(style: Style) {
            for (callback in pendingCallbacks) {
                callback.onStyleLoaded(style)
            }
            pendingCallbacks.clear()
        }
    }


    /**
     * Read only when a queued setViewModels job runs; if it is null at that moment, the job
     * renders nothing.
     */
    internal var mapRenderer: MapRenderer? = null
    internal var markerClickListener: MPOnMarkerClickListener? = null
    internal var extrusionClickListener: MPOnFeatureClickListener? = null
    internal var model3DClickListener: MPOnFeatureClickListener? = null
    internal var groundoverlayClickListener: MPOnFeatureClickListener? = null

    /**
     * Replaced or cleared by setHiddenFeatures. While it contains EXTRUDED_BUILDINGS,
     * applyTransitionBasedOnZoom leaves the basemap building opacity untouched.
     */
    private var hiddenFeatures = java.util.ArrayList<MPFeatureType>()


    /**
     * Set by addRouteMarkers from the start and end view models; null when the matching view model
     * was null.
     */
    internal var startLocationId: String? = null
    internal var endLocationId: String? = null
    private var infoWindowClickListener: MPOnInfoWindowClickListener? = null
    private var infoWindowCloseListener: MPOnInfoWindowClickListener? = null
    /**
     * first is the selected location id, second is its isPreferredFloor flag. removeInfoWindow
     * only acts while this is set.
     */
    private var selectedLocation: Pair<String, Boolean>? = null
    private var infoWindowAdapter: IInfoWindowAdapter? = null
    /**
     * The last view the info-window adapter returned; it can be null when the adapter returned
     * null.
     */
    private var infoWindowView: View? = null
    /**
     * While this is null, getStyle queues callbacks instead of running them; destroyMap sets it
     * back to null.
     */
    internal var style: Style? = null
    /**
     * Cancelled by destroyMap when it is non-null.
     */
    internal var cancelable: Cancelable? = null
    /**
     * Holds only the renderer from the latest getRouteRenderer call.
     */
    internal var routeRenderer: RouteRenderer? = null

    init {
        // The companion uuid is shared by all instances, so after this line it points at the most
        // recently constructed provider.
        uuid = instanceUuid

        // Style setup runs once mainDispatcher dispatches the coroutine, which is after the
        // constructor has returned.
        CoroutineScope(mainDispatcher).launch {
            StyleSetupCoroutine(enableStyleSetup, this@MapProvider, context).run()
        }

        // If QuadaRix is already ready, the zoom cap is set here; otherwise it is deferred to
        // onQuadaRixReady.
        if (QuadaRix.isReady()) {
            val solution = QuadaRix.getSolution()
            // The cap is 21 only when a solution exists and isZoom22Enabled is not true. A null
            // solution takes the else branch and gets a maximum zoom of 25.
            if (solution != null && solution.isZoom22Enabled != true) {
                val maxZoom = CameraBoundsOptions.Builder()
                    .maxZoom(21.0)
                    .build()
                map?.setBounds(
                    maxZoom
                )
            } else {
                val maxZoom = CameraBoundsOptions.Builder()
                    .maxZoom(25.0)
                    .build()
                map?.setBounds(
                    maxZoom
                )
            }
        } else {
            val mapProvider = this
            // The listener passes its error argument to onQuadaRixReady, which sets no cap when an
            // error is reported.
            QuadaRix.addOnQuadaRixReadyListener {
                onQuadaRixReady(mapProvider, it)
            }
        }
    }

    /**
     * With no error and a solution whose isZoom22Enabled is false, the maximum zoom becomes 21,
     * and the return keeps the 25 setter from also running. With no error otherwise, including a
     * null solution, it becomes 25. With an error, the bounds are left as they were.
     */
    private fun onQuadaRixReady(mapProvider: MapProvider, error: MIError?) {
        if (error == null) {
            val solution = QuadaRix.getSolution()
            if (solution != null && !solution.isZoom22Enabled) {
                CoroutineScope(mapProvider.mainDispatcher).launch {
                    MaxZoom21Setter(mapProvider).run()
                }
                return
            }
        }
        if (error == null) {
            CoroutineScope(mapProvider.mainDispatcher).launch {
                MaxZoom25Setter(mapProvider).run()
            }
        }
    }

    /**
     * With quadaRixTransitionLevel 18: a zoom of 16.5 sets buildingOpacity to "on"; 17.5 sets
     * "transparent"; 18 or more changes nothing, so the last value stays.
     */
    internal fun applyTransitionBasedOnZoom(cameraState: CameraState, style: Style) {
        CoroutineScope(Dispatchers.Main).launch {
            if (!hiddenFeatures.contains(MPFeatureType.EXTRUDED_BUILDINGS)) {
                val zoom = cameraState.zoom
                if (zoom < quadaRixTransitionLevel - 1) {
                    style.setStyleImportConfigProperty("basemap", "buildingOpacity", Value.valueOf("on"))
                } else if (zoom < quadaRixTransitionLevel) {
                    style.setStyleImportConfigProperty("basemap", "buildingOpacity", Value.valueOf("transparent"))
                }
            }
        }
    }

    /**
     * Returns null for any context that is not itself an Activity, including wrappers around one.
     */
    internal fun getActivity(context: Context): Activity? {
        return context as? Activity
    }


    /**
     * Removes the style layers and sources from the map.
     */
    override fun clear() {
        // The most recently created instance removes all layers and sources,
        // an older instance only removes its own layer.
        val currentStyle = style
        // currentStyle was read before the launch, so the removal still runs after destroyMap
        // nulls style; if style was already null at call time, nothing is removed.
        CoroutineScope(mainDispatcher).launch {
            currentStyle?.run {
                // Compared when the coroutine runs, so a provider constructed in between makes
                // this instance take the single-layer branch.
                if (uuid.toString() == instanceUuid.toString()) {
                    for (layer in styleLayers) {
                        removeStyleLayer(layer.id)
                    }

                    for (source in styleSources) {
                        removeStyleSource(source.id)
                    }
                } else {
                    // The existence check avoids removing a layer this instance never added.
                    if (styleLayerExists(instanceUuid.toString())) {
                        removeStyleLayer(instanceUuid.toString())
                    }
                }
            }
        }
    }

    /**
     * Returns an instance of DirectionsService.
     */
    override fun getDirectionsService(): MPDirectionsServiceExternalInterface {
        // Creates a new service with the public key on every call.
        return DirectionsService(mApiKeyPublic)
    }

    /**
     * Returns an instance of DistanceMatrixService.
     */
    override fun getDistanceMatrixService(): com.quadarix.core.MPDistanceMatrixServiceInterface {
        return DistanceMatrixService(mApiKeyPublic)
    }

    /**
     * Returns the instance of the positionPresenter.
     */
    override fun getPositionPresenter(): MPIPositionPresenter {
        return positionPresenter
    }

    override fun setViewModels(
        locationViewModels: MutableList<MPViewModel>,
        config: MPMapRendererConfig
    ) {
        // mapRenderer is read when the queued job runs, not when this method is called.
        dispatchQueue.add {
            mapRenderer?.renderViewModels(
                locationViewModels,
                config
            )
        }
    }


    override fun setOnCameraEventListener(listener: MPCameraEventListener?) {
        // Forwards to the two-argument setOnCameraEventListener, not to this override, and does so
        // on mainDispatcher.
        CoroutineScope(mainDispatcher).launch {
            setOnCameraEventListener(listener, this@MapProvider)
        }
    }

    /**
     * Adds a tile overlay to the map
     * @param tileOverlayOptions specifies the image tiles in the overlay and their semantics.
     *
     * @return A wrapper with functions to remove the TileOverlay from the map, as well as access the tiles provided from its data provider.
     */
    override fun addTileOverlay(tileOverlayOptions: MPTileOverlayOptions): MPITileOverlay? {
        // The overlay is always constructed on the main thread. A caller on another thread blocks
        // until mainDispatcher has built it.
        return if (isOnMainThread()) {
            TileOverlay(this@MapProvider, tileOverlayOptions)

        } else {
            runBlocking(mainDispatcher) {
                TileOverlay(this@MapProvider, tileOverlayOptions)
            }
        }
    }

    companion object {
        /**
         * True only when the calling thread is the main Looper's thread.
         */
        internal fun isOnMainThread() = Looper.getMainLooper().thread == Thread.currentThread()
        /**
         * Set by every constructor. Reading it before any provider exists throws
         * UninitializedPropertyAccessException.
         */
        lateinit var uuid: UUID
    }

    /**
     * This function marks a location as selected.
     * @param locationId the ID of the location
     * @param isPreferredFloor Indicates if the location is on the currently selected floor
     * @param oldLocation the previously selected location
     */
    override fun selectLocation(
        locationId: String?,
        isPreferredFloor: Boolean,
        oldLocation: MPLocationViewModel?
    ) {
        // A null id, or the id that is already selected, leaves the selection unchanged. This
        // method only records the pair; it shows no info window.
        CoroutineScope(mainDispatcher).launch {
            if (selectedLocation?.first != locationId && locationId != null) {
                selectedLocation = Pair(locationId, isPreferredFloor)

            }
        }
    }

    /**
     * this function deselect a location and remove info-window that implies to it
     */
    override fun deselectLocation() {
        // removeInfoWindow runs first because it needs selectedLocation to be set and passes its
        // id to the close listener; only then are the selection and view reference cleared.
        removeInfoWindow()
        selectedLocation = null
        infoWindowView = null
    }


    /**
     * @see [MPIMapProvider.setMapStyle]
     */
    override fun setMapStyle(styleOptions: MPMapStyleOptions?): Boolean {
        return true
    }

    /**
     * @see [MPIMapProvider.destroyMap]
     */
    @SuppressLint("Lifecycle")
    override fun destroyMap(view: View?) {
        // clear() reads style before the next line nulls it, so its removal coroutine still gets
        // the style; the later style=null then makes getStyle queue callbacks again.
        mapRenderer = null
        this.clear()
        style = null
        this.cancelable?.cancel()

    }


    /**
     * This function allows to set map padding in order to adjust other elements we want to hide/display above the map
     * @param top padding on the top of root view.
     * @param left padding on the left of root view.
     * @param right padding on the right of root view.
     * @param bottom padding on the bottom of root view.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Reorders the arguments into EdgeInsets' top, left, bottom, right order: setPadding(10,
        // 20, 30, 40) stores EdgeInsets(20.0, 10.0, 40.0, 30.0). The logo margins get the same
        // four values.
        padding = EdgeInsets(
            top.toDouble(),
            left.toDouble(),
            bottom.toDouble(),
            right.toDouble()
        )
        mMapView.logo.marginLeft = left.toFloat()
        mMapView.logo.marginRight = right.toFloat()
        mMapView.logo.marginTop = top.toFloat()
        mMapView.logo.marginBottom = bottom.toFloat()
    }

    /**
     * Returns an instance of MPRouteRenderer.
     */
    override fun getRouteRenderer(): MPIRouteRenderer {
        // Builds a new renderer on every call and replaces the previous reference.
        routeRenderer = RouteRenderer(this, ioDispatcher, mainDispatcher)
        return routeRenderer as RouteRenderer
    }

    /**
     * Returns the current CameraOperator instance, which is made for camera manipulation.
     */
    override fun getCameraOperator(): MPICameraOperator {
        return cameraOperator
    }


    /**
     * Adds the start, end and transition markers of a route to the map.
     */
    fun addRouteMarkers(
        startViewModel: MPViewModel?,
        endViewModel: MPViewModel?,
        routePoints: List<MPViewModel>?
    ) {
        // Features are collected in the order end marker, start marker, then route points. Each
        // view model is serialized with Gson and parsed by Feature.fromJson, so its JSON must have
        // the shape of a GeoJSON Feature.
        val points = ArrayList<Feature>()
        val gson = GsonBuilder().create()
        if (endViewModel != null) {
            // A null view model resets the stored id, so ids from an earlier route do not survive.
            endLocationId = endViewModel.id
            points.add(Feature.fromJson(gson.toJson(endViewModel)))
        } else {
            endLocationId = null
        }
        if (startViewModel != null) {
            startLocationId = startViewModel.id
            points.add(Feature.fromJson(gson.toJson(startViewModel)))
        } else {
            startLocationId = null
        }
        routePoints?.let { viewModels ->
            for (viewModel in viewModels) {
                points.add(Feature.fromJson(gson.toJson(viewModel)))
            }
        }
        // Runs at once when a style is set; otherwise the call waits in pendingStyleQueue.
        getStyle { drawRouteMarkers(endViewModel, startViewModel, routePoints, points, it) }
    }

    /**
     * Adds the route marker images to the style and updates the route marker source.
     */
    private fun drawRouteMarkers(
        endMarker: MPViewModel?,
        startMarker: MPViewModel?,
        routePoints: List<MPViewModel>?,
        points: ArrayList<Feature>,
        it: Style
    ) {
        // The old start and end images are removed first, so a marker that now has no image does
        // not keep showing the previous route's image.
        if (it.hasStyleImage("START_MARKER")) {
            it.removeStyleImage("START_MARKER")
        }
        if (it.hasStyleImage("END_MARKER")) {
            it.removeStyleImage("END_MARKER")
        }
        endMarker?.let { viewModel -> viewModel.image?.let { image -> it.addImage("END_MARKER", image) } }
        startMarker?.let { viewModel -> viewModel.image?.let { image ->   it.addImage("START_MARKER", image)  }}

        // Add the images of the transition markers
        routePoints?.let { markers ->
            for (transitionMarker in markers) {
                // Transition images are keyed by the view model id; a non-null image with a null
                // id throws NullPointerException.
                transitionMarker.image?.let { image -> it.addImage(transitionMarker.id!!, image) }
            }
        }

        // The source is created on the first call; later calls only replace its data with the new
        // feature collection.
        val markerSource = it.getSourceAs<GeoJsonSource>("MIRouteMarkerSource")
        if (markerSource == null) {
            val routeMarkerFeatureCollection =
                FeatureCollection.fromFeatures(points).toJson()
            it.addSource(
                geoJsonSource("MIRouteMarkerSource").data(routeMarkerFeatureCollection)
            )
        } else {
            val routeMarkerFeatureCollection =
                FeatureCollection.fromFeatures(points).toJson()
            markerSource.data(routeMarkerFeatureCollection)
        }
    }


    /**
     * Gives other classes in this package access to the selection pair without exposing the field.
     */
    internal fun getSelectedLocation(): Pair<String, Boolean>? {
        return selectedLocation
    }

    internal fun setSelectedLocation(
        selectedLocation: Pair<String, Boolean>?
    ) {
        this.selectedLocation = selectedLocation
    }


    override fun setOnInfoWindowCloseListener(listener: MPOnInfoWindowClickListener?) {
        // Called by removeInfoWindow with the id of the selected location.
        infoWindowCloseListener = listener
    }

    override fun setInfoWindowAdapter(adapter: IInfoWindowAdapter?) {
        // Asked by showInfoWindow for the view; a null adapter means no info window is shown.
        infoWindowAdapter = adapter
    }

    override fun setOnInfoWindowClickListener(listener: MPOnInfoWindowClickListener?) {
        // Attached to each info-window view as its click handler; it receives the location id.
        infoWindowClickListener = listener
    }


    /**
     * Places the adapter's view over point, offset by the size of style image imageId. Example: an
     * image 30 wide and 40 high with iconPlacement "left" gives the CENTER anchor, offsetY 45 and
     * offsetX 15.
     */
    internal fun showInfoWindow(
        id: String,
        imageId: String,
        point: Geometry, iconPlacement: String
    ) {
        val currentView = infoWindowView
        // If the current view is still attached as an annotation, the call does nothing, so one
        // info window shows at a time.
        if (currentView != null && viewAnnotationManager.getViewAnnotationOptions(currentView) != null) {
            return
        }
        var anchorToBeUsed: ViewAnnotationAnchor
        // Calculate adjustments to signal the correct annotation placement, i.e.
        // pin tip, centre or pin butt start of the view annotation.
        var xAdjustment = 0
        // The extra 5 pixels separate the window from the icon; a missing image gives a height of
        // 5 and a width of 0.
        val height =
            (this.map?.style?.getStyleImage(imageId)?.height ?: 0) + 5 // Add 5 pixels as padding between InfoWindow and location dot
        val width =
            this.map?.style?.getStyleImage(imageId)?.width ?: 0


        // Any placement other than the four named strings, including an unknown one, uses CENTER.
        anchorToBeUsed = when (iconPlacement) {
            "bottom" -> ViewAnnotationAnchor.BOTTOM
            "top" -> ViewAnnotationAnchor.TOP
            "left" -> ViewAnnotationAnchor.LEFT
            "right" -> ViewAnnotationAnchor.RIGHT
            else -> ViewAnnotationAnchor.CENTER
        }

        // Left and right placements become CENTER with a horizontal shift of half the icon width;
        // integer division turns a width of 31 into a shift of 15 or -15.
        when (anchorToBeUsed) {
            ViewAnnotationAnchor.LEFT -> {
                anchorToBeUsed = ViewAnnotationAnchor.CENTER
                xAdjustment = width / 2
            }

            ViewAnnotationAnchor.RIGHT -> {
                anchorToBeUsed = ViewAnnotationAnchor.CENTER
                xAdjustment =
                    -(width / 2) // Position the InfoWindow pin near the icon's right edge
            }

            else -> {}
        }

        // Construct the InfoWindow
        val view: View? = infoWindowAdapter?.getInfoWindow {
            id

        }

        // Could be null if the developer intentionally returned null
        view?.setOnClickListener {
            // The listener receives a lambda that returns this call's id.
            infoWindowClickListener?.onInfoWindowClick { id }
        }
        // Assign a reference we can use to remove our InfoWindow later on.
        infoWindowView = view
        // Anchor settings: The anchor specifies in relation to the view, which point on
        // the view is being translated to the geographic location.
        var viewAnnotationOptionsAnchor: ViewAnnotationAnchor = anchorToBeUsed
        var viewAnnotationOptionsOffsetY: Int = height
        val viewAnnotationOptionsOffsetX: Int = xAdjustment

        // infoWindowView has already been set to this null view, so the reference to any earlier
        // window is dropped.
        if (view == null) {
            return
        }
        // A single variable anchor is given, so the annotation always uses this anchor and these
        // offsets; allowOverlap(false) applies to it.
        viewAnnotationManager.addViewAnnotation(
            // The InfoWindow view
            view = view,
            // Define ViewAnnotationOptions for each annotation

            options = viewAnnotationOptions {
                // Define a geometry to anchor the view annotation
                geometry(point)
                // Define variable anchors; the default anchor strategy picks
                // the most-fitting variable anchor. By default, a variable anchor uses
                // the default offset from topLevelAnchor unless it is specified explicitly
                // in the variableAnchor.
                variableAnchors(
                    listOf(
                        ViewAnnotationAnchorConfig.Builder()
                            .anchor(viewAnnotationOptionsAnchor)
                            .offsetY(viewAnnotationOptionsOffsetY.toDouble())
                            .offsetX(viewAnnotationOptionsOffsetX.toDouble())
                            .build()
                    )
                )
                // specify if the view annotation should stick on the map if it's occluded
                allowOverlap(false)
            }
        )

    }


    fun getMap(): MapboxMap? {
        return map
    }

    /**
     * Runs the callback right away with the current style, or queues it until pendingStyleQueue is
     * flushed.
     */
    internal fun getStyle(onStyleLoaded: OnStyleLoaded) {
        val mStyle = style
        if (mStyle != null) {
            onStyleLoaded.onStyleLoaded(mStyle)
        } else {
            pendingStyleQueue.addPendingCallback(onStyleLoaded)
        }
    }

    override fun setOnMapClickListener(listener: IOnMapClickListener?) {
        // The listener is attached on mainDispatcher, after this method returns.
        CoroutineScope(mainDispatcher).launch {
            setupMapClick(listener)
        }

    }

    /**
     * This function removes the current location info-window.
     */
    fun removeInfoWindow() {
        // Acts only when both a selection and a view exist. It does not clear infoWindowView; once
        // the annotation is gone, showInfoWindow's attached check fails, so a new window can be
        // added.
        if (this.selectedLocation?.first != null && infoWindowView != null) {
            viewAnnotationManager.removeViewAnnotation(infoWindowView!!)
            infoWindowCloseListener?.onInfoWindowClick { selectedLocation?.first }
        }
    }

    /**
     * This function retrieves a list of currently hidden MPFeatureTypes
     */
    override fun getHiddenFeatures(): ArrayList<MPFeatureType> {
        // Returns the internal list itself, so changes made by the caller affect what later
        // visibility updates read.
        return hiddenFeatures
    }

    /**
     * This function sets which features the map should not show, i.e. hide from the user.
     *
     * @param hiddenFeatures
     */
    override fun setHiddenFeatures(hiddenFeatures: MutableList<MPFeatureType>?) {
        // Null empties the current list in place; a non-null list is copied, so later changes to
        // the caller's list are not seen.
        if (hiddenFeatures == null) {
            this.hiddenFeatures.clear()
        } else {
            this.hiddenFeatures = java.util.ArrayList(hiddenFeatures)
        }

        // Uses MapboxMap's own getStyle, not this class's queue; if map is null, nothing is
        // applied.
        map?.getStyle { applyHiddenFeatureVisibility(this, it) }
    }

    /**
     * Each hidden feature type sets the visibility of its layers to "none", and the others are set
     * to "visible"; buildingOpacity in the basemap import follows EXTRUDED_BUILDINGS and the zoom.
     */
    private fun applyHiddenFeatureVisibility(mapProvider: MapProvider, it: Style) {
        // 2D models
        val visibility2d = if (mapProvider.getHiddenFeatures()
                .contains(MPFeatureType.MODEL_2D)
        ) "none" else "visible"
        it.setStyleLayerProperty("model2DLayer", "visibility", Value.valueOf(visibility2d))

        // 3D extrusions
        val visibility3d =
            if (mapProvider.getHiddenFeatures()
                    .contains(MPFeatureType.EXTRUSION_3D)
            ) "none" else "visible"
        it.setStyleLayerProperty("extrusionLayer", "visibility", Value.valueOf(visibility3d))

        // 3D models
        val visibility3dModels =
            if (mapProvider.getHiddenFeatures()
                    .contains(MPFeatureType.MODEL_3D)
            ) "none" else "visible"
        it.setStyleLayerProperty("model3DLayer", "visibility", Value.valueOf(visibility3dModels))

        // 2D walls
        val visibility2DWalls =
            if (mapProvider.getHiddenFeatures()
                    .contains(MPFeatureType.WALLS_2D)
            ) "none" else "visible"
        // Hiding 2D walls hides both the floor plan fill layer and the floor plan line layer.
        it.setStyleLayerProperty("floorplanFillLayer", "visibility", Value.valueOf(visibility2DWalls))
        it.setStyleLayerProperty("floorplanLineLayer", "visibility", Value.valueOf(visibility2DWalls))

        // 3D walls
        val visibility3DWalls =
            if (mapProvider.getHiddenFeatures()
                    .contains(MPFeatureType.WALLS_3D)
            ) "none" else "visible"
        it.setStyleLayerProperty("wallLayer", "visibility", Value.valueOf(visibility3DWalls))

        // Extruded buildings
        if (hiddenFeatures.contains(MPFeatureType.EXTRUDED_BUILDINGS)) {
            // Hidden extruded buildings turn buildingOpacity "off" at every zoom.
            it.setStyleImportConfigProperty("basemap","buildingOpacity", Value.valueOf("off"))
        }
        else{
            // The zoom is lowered by one before the comparison. With a transition level of 18: a
            // camera zoom of 17.5 gives 16.5 and "on"; 18.5 gives 17.5 and "transparent"; 19 or
            // more changes nothing.
            val zoom = map?.cameraState?.zoom?.minus(1)
            if (zoom != null && zoom < (this.quadaRixTransitionLevel - 1)) {
                it.setStyleImportConfigProperty("basemap","buildingOpacity", Value.valueOf("on"))
            } else if (
                zoom != null && zoom < (this.quadaRixTransitionLevel)
            ) {
                it.setStyleImportConfigProperty("basemap","buildingOpacity", Value.valueOf("transparent"))
            }
        }


    }

    override fun setOnExtrusionClickListener(listener: MPOnFeatureClickListener?) {
        // Kept as a package-internal field for other classes to read; passing null removes the
        // listener, as in the three setters below.
        extrusionClickListener = listener
    }

    override fun setOnModel3DClickListener(listener: MPOnFeatureClickListener?) {
        model3DClickListener = listener
    }

    override fun setOnGroundoverlayClickListener(listener: MPOnFeatureClickListener?) {
        groundoverlayClickListener = listener
    }

    override fun setOnMarkerClickListener(listener: MPOnMarkerClickListener?) {
        markerClickListener = listener
    }

}
