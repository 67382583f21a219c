/*
 * Creates a fixed set of Mapbox style layers once the provider hands over the style, then, on each
 * renderViewModels call, turns MPViewModel objects into GeoJSON features and writes them into
 * style sources. Markers, 2D model footprints, 3D model anchors and area polygons form one
 * collection that ViewModelStyleUpdater applies on the main dispatcher, while walls, extrusions
 * and floor plans go to their own sources. Images and 3D models are added or removed by comparing
 * the ids a render needs with id sets kept here, and loadedImageIds is shared with a style
 * callback under lock. Layer expressions read the property names the feature builders write, so a
 * renamed property must change on both sides.
 */
package com.quadarix.mapbox.internal

import android.content.res.Resources
import android.graphics.Bitmap
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mapbox.bindgen.DataRef
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.Image
import com.mapbox.maps.ImageContent
import com.mapbox.maps.ImageStretches
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.SourceQueryOptions
import com.mapbox.maps.Style
import com.quadarix.core.MPCollisionHandling
import com.quadarix.core.MPDebugLog
import com.quadarix.core.MPMapRendererConfig
import com.quadarix.core.MPMultiPolygonGeometry
import com.quadarix.core.MPPolygonGeometry
import com.quadarix.core.MPViewModel
import com.quadarix.core.QuadaRix
import com.quadarix.mapbox.attributes.GeneralAttributes
import com.quadarix.mapbox.converters.toPoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext
import java.nio.ByteBuffer
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sin
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.turf.TurfMeasurement
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.FillExtrusionLayer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.ModelLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.CirclePitchAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.CirclePitchScale
import com.mapbox.maps.extension.style.layers.properties.generated.IconPitchAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.IconTextFit
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.ModelType
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolPlacement
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolZOrder
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.TextJustify
import com.mapbox.maps.extension.style.layers.properties.generated.TextPitchAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.TextRotationAlignment

/**
 * Translates QuadaRix view models into Mapbox style layers and data sources.
 */
class MapRenderer(
    private val mMap: MapboxMap,
    internal val mProvider: MapProvider,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) {

    // Track currently loaded images and 3D models to avoid reloading
    internal var loadedImageIds: HashSet<String> = HashSet<String>()
    /**
     * Guards loadedImageIds, which updateIcons and the unused-image callback in init both read and
     * change, possibly on different threads; every access to that set in this class goes through
     * this lock.
     */
    internal val lock = Any()
    /**
     * Ids of 3D models added to the style; updateModels only changes it inside its main-dispatcher
     * block, with no lock.
     */
    internal var loadedModel3DIds: HashSet<String> = HashSet<String>()

    /**
     * The marker, 2D, 3D and polygon features of the last render; each renderViewModels call
     * replaces it as a whole.
     */
    internal var mCurrentFeatureCollection: FeatureCollection? = null

    companion object {
        @Deprecated("")
        const val zoom22Scale = 2.384185791015625E-7
    }

    /**
     * Layers are created with empty data and no beforeLayerId, so each is appended on top in call
     * order: walls first, positioning circle last, within whichever slot the layer names.
     */
    init {
        // Ensure the style that owns our layers is ready and subscribe to key events.
        withStyle(mProvider) { style ->
            addWall3DLayer(style, null)
            // Extrusions are added after walls, so within the middle slot they stack above the
            // wall layer.
            addExtrusion3DLayer(style, null)
            addFloorPlanFillLayer(style, null)
            addFloorPlanLineLayer(style, null)
            addAreaFillLayer(style, null)
            addAreaLineLayer(style, null)
            // Unlike its neighbours, addModel3DLayer adds its layer directly and does not check
            // whether the layer id already exists.
            addModel3DLayer(style, null)
            addModel2DLayer(style, null)
            addPOILayer(style, null)
            addPOINoCollisionLayer(style, null)
            addGraphicLabelLayer(style, null)
            addGraphicLabelNoCollisionLayer(style, null)
            addFlatLabelLayer(style, null)
            addStaticRouteLineLayer(style, null)
            addAnimatedRouteLineLayer(style, null)
            addRouteMarkerLayer(style, null)
            addPositioningDotLayer(style, null)
            addPositioningCircleLayer(style, null)
        }
        // Each time MIGeoJsonSource reports loaded data, the selected location's info window is
        // looked up again, because the queried feature exists only after the source has parsed the
        // new data.
        mMap.subscribeSourceDataLoaded { event ->
            if (event.dataId == "MIGeoJsonSource" && event.loaded == true) {
                // Runs the asynchronous source query in refreshSelectedIcon; nothing is awaited
                // here.
                refreshSelectedIcon()
            }
        }
        // Mapbox reports an image the style no longer uses; the id is dropped from the cache and
        // the image from the style, so a later updateIcons will add it again if needed.
        mMap.subscribeStyleImageRemoveUnused { unused ->
            val scope = CoroutineScope(mainDispatcher)
            scope.launch {
                // Removal from the set happens under lock because updateIcons may be reading or
                // filling it at the same time.
                synchronized(lock) {
                    loadedImageIds.remove(unused.imageId)
                }
                // If the provider has no style at this moment the image is only forgotten from the
                // cache, not removed.
                mProvider.style?.removeStyleImage(unused.imageId)
            }
        }
    }

    /**
     * Builds all features off the main thread, writes the three separate sources on
     * mainDispatcher, syncs images and 3D models, then hands the main collection to
     * ViewModelStyleUpdater. One view model can yield up to four features in featureList, all with
     * the same feature id.
     */
    suspend fun renderViewModels(viewModels: List<MPViewModel>, config: MPMapRendererConfig) {
        val featureList = ArrayList<Feature>()
        // Order in the final collection is markers, then 2D footprints, then 3D anchors, then area
        // polygons, each block keeping the order of viewModels.
        featureList.addAll(viewModels.mapViewModelsAsync { createFeatureFromViewModel(it) })
        featureList.addAll(viewModels.mapViewModelsAsync { create2DFeatureFromViewModel(it) })
        featureList.addAll(viewModels.mapViewModelsAsync { create3DFeatureFromViewModel(it) })
        featureList.addAll(viewModels.mapViewModelsAsync { createPolygonFeatureFromViewModel(it) })

        // Set only when the view model whose id matches the provider's selected location is itself
        // marked isSelected.
        var isSelectedFound = false

        // Only wallGeometry values that are polygons or multipolygons pass takeIf, so the else
        // branch of the when below is never taken.
        val wallFeatureList = viewModels.asSequence().mapNotNull { viewModel ->
            viewModel.propertyData.wallGeometry.takeIf {
                it is MPPolygonGeometry || it is MPMultiPolygonGeometry
            }?.let {
                Feature.fromGeometry(when (it) {
                    is MPPolygonGeometry -> it.toPolygon()
                    is MPMultiPolygonGeometry -> it.toMultiPolygon()
                    else -> null
                }, JsonObject().apply {
                    // clickable comes from the wall flag, while the selectable flag is shared with
                    // the view model's other features.
                    addProperty(GeneralAttributes.SELECTABLE.attribute, viewModel.propertyData.isSelectable)
                    addProperty("clickable", viewModel.propertyData.isWallClickable)
                    addProperty("height", viewModel.propertyData.wallHeight)
                    addProperty("color", viewModel.propertyData.wallColor)
                    // The wall layer filters on type equal to wall, so this value must match the
                    // literal in addWall3DLayer.
                    addProperty("type", "wall")
                }, viewModel.id)
            }
        }.toMutableList().let {
            // The collection is serialized to a JSON string here, on the calling thread, so the
            // main-thread step only passes strings into the style.
            FeatureCollection.fromFeatures(it).toJson()
        }

        // Same shape as the wall list but reads the extrusion geometry, height, color and click
        // flag, and tags features with type extrusion for addExtrusion3DLayer.
        val extrusionFeatureList = viewModels.asSequence().mapNotNull { viewModel ->
            viewModel.propertyData.extrusionGeometry.takeIf {
                it is MPPolygonGeometry || it is MPMultiPolygonGeometry
            }?.let {
                Feature.fromGeometry(when (it) {
                    is MPPolygonGeometry -> it.toPolygon()
                    is MPMultiPolygonGeometry -> it.toMultiPolygon()
                    else -> null
                }, JsonObject().apply {
                    addProperty(GeneralAttributes.SELECTABLE.attribute, viewModel.propertyData.isSelectable)
                    addProperty("clickable", viewModel.propertyData.isExtrusionClickable)
                    addProperty("height", viewModel.propertyData.extrusionHeight)
                    addProperty("color", viewModel.propertyData.extrusionColor)
                    // Must match the literal used in the filter of addExtrusion3DLayer.
                    addProperty("type", "extrusion")
                }, viewModel.id)
            }
        }.toMutableList().let {
            FeatureCollection.fromFeatures(it).toJson()
        }

        // Floor plans are taken from the view model's main geometry rather than a separate field,
        // and only when locationType is exactly floorPlan.
        val floorPlanFeatureList = viewModels
            .asSequence()
            .mapNotNull { viewModel ->
                val geometry = viewModel.geometry
                // createPolygonFeatureFromViewModel rejects the same floorPlan case, so a floor
                // plan polygon goes only to floorplanSource and never to MIGeoJsonSource.
                if (viewModel.propertyData.locationType == "floorPlan" &&
                    (geometry is MPPolygonGeometry || geometry is MPMultiPolygonGeometry)
                ) {
                    val geometryObj = when (geometry) {
                        is MPPolygonGeometry -> geometry.toPolygon()
                        is MPMultiPolygonGeometry -> geometry.toMultiPolygon()
                        else -> null
                    }
                    Feature.fromGeometry(
                        geometryObj,
                        JsonObject().apply {
                            addProperty("fillColor", viewModel.propertyData.fillColor)
                            addProperty("fillOpacity", viewModel.propertyData.fillOpacity)
                            addProperty("strokeColor", viewModel.propertyData.strokeColor)
                            addProperty("strokeOpacity", viewModel.propertyData.strokeOpacity)
                            // Stroke width is divided by the system display density; for example
                            // 6.0 on a device with density 3.0 becomes 2.0.
                            addProperty(
                                "strokeWidth",
                                viewModel.propertyData.strokeWidth / Resources.getSystem().displayMetrics.density
                            )
                            // Read by lineSortKey in the floor plan line layer.
                            addProperty("sortKey", viewModel.propertyData.sortKey)
                        },
                        viewModel.id
                    )
                } else null
            }
            .toMutableList()
            .let { FeatureCollection.fromFeatures(it).toJson() }

        // All three sources are written in one main-thread hop; if the provider has no style, the
        // data of this render is dropped without error.
        withContext(mainDispatcher) {
            mProvider.style?.let { style ->
                style.setStyleSourceProperty("wallSource", "data", Value(wallFeatureList))
                style.setStyleSourceProperty("extrusionSource", "data", Value(extrusionFeatureList))
                style.setStyleSourceProperty("floorplanSource", "data", Value(floorPlanFeatureList))
            }
        }

        // Images are synced before the main collection is applied, so icon ids referenced by the
        // new features are usually present when the layers evaluate them.
        updateIcons(viewModels)
        // 3D models are synced before the main collection is applied, for the same reason as the
        // images above.
        updateModels(viewModels)

        // Check whether the currently selected location is among the rendered view models.
        for (viewModel in viewModels) {
            // getSelectedLocation is called for every view model; the loop stops at the first view
            // model whose id matches.
            if (viewModel.id != mProvider.getSelectedLocation()?.first) {
                continue
            }
            // A matching view model that is not selected leaves the flag false and still ends the
            // loop.
            if (viewModel.isSelected) {
                isSelectedFound = true
            }
            break
        }

        // Replaced before the main-thread step, so other code reading this field sees the new
        // features even before the style has them.
        mCurrentFeatureCollection = FeatureCollection.fromFeatures(featureList)
        mCurrentFeatureCollection?.let { featureCollection ->
            val styleLocationsJson = featureCollection.toJson()
            withContext(mainDispatcher) {
                // The source is added on first use; the selected icon is refreshed only after the
                // new data has been set on it.
                ViewModelStyleUpdater(this@MapRenderer, config, styleLocationsJson, Ref.BooleanRef().apply { element = isSelectedFound }).run()
            }
        }
    }

    /** Adds and removes the 3D models used by the view models. */
    private suspend fun updateModels(viewModels: List<MPViewModel>?) {
        // Every view model's model3DId is collected, including ones without a 3D model, so a
        // cached model stays loaded while any view model still reports its id.
        val newModelIds = HashSet<String>()
        // A snapshot is used so the removal set is fixed before the main-thread block changes
        // loadedModel3DIds.
        val cachedModelIds = HashSet<String>(loadedModel3DIds)

        if (viewModels != null) {
            for (viewModel in viewModels) {
                newModelIds.add(viewModel.model3DId)
            }
        }

        // Example: cached {a, b} and new {b, c} give {a} to remove; c is added below only if its
        // view model has a 3D model.
        val removedModelIds = cachedModelIds - newModelIds

        // Model removal and addition both run on mainDispatcher, which also serializes changes to
        // loadedModel3DIds.
        withContext(mainDispatcher) {
            mProvider.style?.let { style ->
                for (model3DId in removedModelIds) {
                    style.removeStyleModel(model3DId)
                    loadedModel3DIds.remove(model3DId)
                }

                // The contains check means several view models sharing one model3DId add the model
                // only once per render.
                viewModels?.forEach { viewModel ->
                    if (viewModel.propertyData.has3DModel() && !loadedModel3DIds.contains(viewModel.model3DId)) {
                        style.addStyleModel(viewModel.model3DId, viewModel.model3DUrl)
                        loadedModel3DIds.add(viewModel.model3DId)
                    }
                }
            }
        }
    }

    /**
     * Resolves the style instance for the provider and executes the supplied block.
     */
    private fun withStyle(provider: MapProvider, block: (Style) -> Unit) {
        // The block runs whenever the provider passes a style to the callback; this class never
        // calls the block itself.
        provider.getStyle { style -> block(style) }
    }

    /**
     * Draws the animated route polyline source; only width, join, cap and slot are set here, so
     * color comes from elsewhere or the layer default.
     */
    internal fun addAnimatedRouteLineLayer(style: Style, beforeLayerId: String?): LineLayer {
        val layer = LineLayer("animatedRouteLayer", "ROUTE_ANIMATED_POLYLINE_GEOJSON_SOURCE").apply {
            lineWidth(5.0)
            lineJoin(LineJoin.ROUND)
            lineCap(LineCap.ROUND)
            slot("middle")
        }

        addLayerIfMissing(style, layer, beforeLayerId)
        return layer
    }

    /**
     * Fills the area polygons of MIGeoJsonSource using the per-feature fillColor, fillOpacity and
     * sortKey written by createPolygonFeatureFromViewModel.
     */
    internal fun addAreaFillLayer(style: Style, beforeLayerId: String?): FillLayer {
        val layer = FillLayer("areaFillLayer", "MIGeoJsonSource").apply {
            fillColor(Expression.get { get("fillColor") })
            fillOpacity(Expression.get { get("fillOpacity") })
            slot("middle")
            // Higher sortKey values are drawn above lower ones within this layer.
            fillSortKey(Expression.get { get("sortKey") })
        }

        addLayerIfMissing(style, layer, beforeLayerId)
        return layer
    }

    /**
     * Outlines the same area polygons; strokeWidth arrives already divided by display density.
     */
    internal fun addAreaLineLayer(style: Style, beforeLayerId: String?): LineLayer {
        val layer = LineLayer("areaLineLayer", "MIGeoJsonSource").apply {
            lineColor(Expression.get { get("strokeColor") })
            lineWidth(Expression.get { get("strokeWidth") })
            lineOpacity(Expression.get { get("strokeOpacity") })
            lineSortKey(Expression.get { get("sortKey") })
            lineJoin(LineJoin.ROUND)
            slot("middle")
        }

        addLayerIfMissing(style, layer, beforeLayerId)
        return layer
    }

    /**
     * The type filter keeps this layer to extrusion features even though extrusionSource holds
     * nothing else.
     */
    internal fun addExtrusion3DLayer(style: Style, beforeLayerId: String?): FillExtrusionLayer {
        val layer = FillExtrusionLayer("extrusionLayer", "extrusionSource").apply {
            filter(Expression.eq(Expression.get("type"), Expression.literal("extrusion")))
            // Height and color come from each feature's height and color properties set in
            // renderViewModels.
            fillExtrusionHeight(Expression.get { get("height") })
            fillExtrusionColor(Expression.get { get("color") })
            slot("middle")
        }
        addLayerIfMissing(style, layer, beforeLayerId)
        return layer
    }

    /**
     * Draws labels flat on the map plane, rotated by labelBearing, and allows labels to overlap
     * each other.
     */
    internal fun addFlatLabelLayer(style: Style, beforeLayerId: String?): SymbolLayer {
        val layer = SymbolLayer("flatLabelLayer", "MIGeoJsonSource").apply {
            filter(Expression.eq { get("labelType") })
            textAllowOverlap(true)
            textFont(listOf("Open Sans Bold", "Arial Unicode MS Regular"))
            textLetterSpacing(-0.01)
            textField(Expression.get { get("formattedLabel") })
            // labelMaxWidth values come from createFeatureFromViewModel.
            textMaxWidth(Expression.match { get("labelMaxWidth") })
            textAnchor(TextAnchor.CENTER)
            textJustify(TextJustify.CENTER)
            textHaloBlur(Expression.get { get("labelHaloBlur") })
            textHaloWidth(Expression.get { get("labelHaloWidth") })
            textHaloColor(Expression.get { get("labelHaloColor") })
            textColor(Expression.get { get("labelColor") })
            textOpacity(Expression.get { get("labelOpacity") })
            symbolSortKey(Expression.get { get("sortKey") })
            // Text size is resolved per feature from labelSize.
            textSize(Expression.interpolate { get("labelSize") })
            // Map pitch and rotation alignment keep the label lying on the ground plane as the
            // camera tilts or turns.
            textPitchAlignment(TextPitchAlignment.MAP)
            textRotationAlignment(TextRotationAlignment.MAP)
            symbolPlacement(SymbolPlacement.POINT)
            textRotate(Expression.get { get("labelBearing") })
            slot("middle")
        }

        addLayerIfMissing(style, layer, beforeLayerId)
        return layer
    }

    internal fun addFloorPlanFillLayer(style: Style, beforeLayerId: String?): FillLayer {
        val layer = FillLayer("floorplanFillLayer", "floorplanSource").apply {
            fillColor(Expression.get { get("fillColor") })
            fillOpacity(Expression.get { get("fillOpacity") })
            slot("middle")
        }

        addLayerIfMissing(style, layer, beforeLayerId)
        return layer
    }

    internal fun addFloorPlanLineLayer(style: Style, beforeLayerId: String?): LineLayer {
        val layer = LineLayer("floorplanLineLayer", "floorplanSource").apply {
            lineColor(Expression.get { get("strokeColor") })
            lineWidth(Expression.get { get("strokeWidth") })
            lineOpacity(Expression.get { get("strokeOpacity") })
            lineSortKey(Expression.get { get("sortKey") })
            lineJoin(LineJoin.ROUND)
            slot("middle")
        }

        addLayerIfMissing(style, layer, beforeLayerId)
        return layer
    }

    /**
     * Draws labels with a background image named by labelGraphicId; IconTextFit.BOTH stretches
     * that image around the text in both directions.
     */
    internal fun addGraphicLabelLayer(style: Style, beforeLayerId: String?): SymbolLayer {
        val layer = SymbolLayer("graphicLabelLayer", "MIGeoJsonSource").apply {
            filter(Expression.all { get("hasCollision") })
            iconImage(Expression.image { get("labelGraphicId") })
            textField(Expression.get { get("formattedLabel") })
            textSize(Expression.get { get("labelSize") })
            textMaxWidth(Expression.match { get("labelMaxWidth") })
            textHaloBlur(Expression.get { get("labelHaloBlur") })
            textHaloWidth(Expression.get { get("labelHaloWidth") })
            textHaloColor(Expression.get { get("labelHaloColor") })
            textColor(Expression.get { get("labelColor") })
            textOpacity(Expression.get { get("labelOpacity") })
            textAnchor(TextAnchor.CENTER)
            textFont(listOf("Open Sans Bold", "Arial Unicode MS Regular"))
            textLetterSpacing(-0.01)
            symbolPlacement(SymbolPlacement.POINT)
            iconTextFit(IconTextFit.BOTH)
            // SOURCE z-order draws symbols in source order, with symbolSortKey applied on top.
            symbolZOrder(SymbolZOrder.SOURCE)
            symbolSortKey(Expression.get { get("sortKey") })
            // Placed in the top slot, above the middle-slot layers.
            slot("top")
            symbolZElevate(true)
        }

        addLayerIfMissing(style, layer, beforeLayerId)
        return layer
    }

    /**
     * Same content as graphicLabelLayer but with icon and text overlap allowed and both parts
     * required, so a symbol is shown whole or not at all.
     */
    internal fun addGraphicLabelNoCollisionLayer(style: Style, beforeLayerId: String?): SymbolLayer {
        val layer = SymbolLayer("graphicLabelNoCollisionLayer", "MIGeoJsonSource").apply {
            filter(Expression.all { get("hasCollision") })
            iconImage(Expression.image { get("labelGraphicId") })
            textField(Expression.get { get("formattedLabel") })
            textSize(Expression.get { get("labelSize") })
            textMaxWidth(Expression.match { get("labelMaxWidth") })
            textHaloBlur(Expression.get { get("labelHaloBlur") })
            textHaloWidth(Expression.get { get("labelHaloWidth") })
            textHaloColor(Expression.get { get("labelHaloColor") })
            textColor(Expression.get { get("labelColor") })
            textOpacity(Expression.get { get("labelOpacity") })
            textAnchor(TextAnchor.CENTER)
            textFont(listOf("Open Sans Bold", "Arial Unicode MS Regular"))
            textLetterSpacing(-0.01)
            symbolPlacement(SymbolPlacement.POINT)
            iconTextFit(IconTextFit.BOTH)
            iconAllowOverlap(true)
            textAllowOverlap(true)
            iconOptional(false)
            textOptional(false)
            iconIgnorePlacement(false)
            textIgnorePlacement(false)
            textIgnorePlacement()
            symbolZOrder(SymbolZOrder.SOURCE)
            symbolSortKey(Expression.get { get("sortKey") })
            slot("top")
            symbolZElevate(true)
        }

        addLayerIfMissing(style, layer, beforeLayerId)
        return layer
    }

    /**
     * Draws the 2D model image at the footprint feature built by create2DFeatureFromViewModel,
     * rotated by model2DBearing in the map plane.
     */
    internal fun addModel2DLayer(style: Style, beforeLayerId: String?): SymbolLayer {
        val layer = SymbolLayer("model2DLayer", "MIGeoJsonSource").apply {
            iconImage(Expression.image { get("model2DImageId") })
            iconOptional(false)
            // Ignoring placement lets other symbols be placed where this image is drawn, and
            // allowOverlap lets the image itself draw over them.
            iconIgnorePlacement(true)
            symbolSortKey(Expression.get { get("sortKey") })
            iconAllowOverlap(true)
            iconRotate(Expression.get { get("model2DBearing") })
            iconRotationAlignment(IconRotationAlignment.MAP)
            // Icon size is resolved per feature from model2DScale.
            iconSize(Expression.interpolate { get("model2DScale") })
            iconOpacity(1.0)
            iconPitchAlignment(IconPitchAlignment.MAP)
            slot("middle")
        }

        addLayerIfMissing(style, layer, beforeLayerId)
        return layer
    }

    /**
     * Uses the model3DId property to pick a model added by updateModels, and reads rotation and
     * scale arrays from the 3D anchor feature.
     */
    internal fun addModel3DLayer(style: Style, beforeLayerId: String?): ModelLayer {
        val layer = ModelLayer("model3DLayer", "MIGeoJsonSource").apply {
            modelId(Expression.get { get("model3DId") })
            modelRotation(Expression.get { get("model3DRotation") })
            modelScale(Expression.get { get("model3DScale") })
            modelType(ModelType.COMMON_3D)
            slot("middle")
        }

        // A null beforeLayerId is passed straight to addLayerBelow here, so where the layer lands
        // depends on that extension function's handling of null.
        style.addLayerBelow(layer, beforeLayerId)
        return layer
    }

    /**
     * Draws POI icons and their labels from the marker features; icon anchor, label anchor and
     * label offset are all per feature.
     */
    internal fun addPOILayer(style: Style, beforeLayerId: String?): SymbolLayer {
        val layer = SymbolLayer("poiLayer", "MIGeoJsonSource").apply {
            filter(Expression.any { get("hasCollision") })
            iconImage(Expression.image { get("iconId") })
            iconOpacity(Expression.get { get("iconOpacity") })
            iconAnchor(Expression.get { get("iconPlacement") })
            // formattedLabel holds the label text written by createFeatureFromViewModel.
            textField(Expression.match { get("formattedLabel") })
            textSize(Expression.get { get("labelSize") })
            textFont(listOf("Open Sans Bold", "Arial Unicode MS Regular"))
            textLetterSpacing(-0.01)
            textHaloBlur(Expression.get { get("labelHaloBlur") })
            textHaloWidth(Expression.get { get("labelHaloWidth") })
            textHaloColor(Expression.get { get("labelHaloColor") })
            textColor(Expression.get { get("labelColor") })
            textOpacity(Expression.get { get("labelOpacity") })
            symbolSortKey(Expression.get { get("sortKey") })
            textMaxWidth(Expression.match { get("labelMaxWidth") })
            textAnchor(Expression.get { get("labelAnchor") })
            textJustify(TextJustify.LEFT)
            // labelOffSet, with that capitalization, is the JSON array built in
            // createFeatureFromViewModel; the two names must stay identical.
            textOffset(Expression.get { get("labelOffSet") })
            slot("middle")
            // refreshSelectedIcon queries features by this layer's id, so renaming poiLayer
            // affects that lookup as well.
            symbolZElevate(true)
        }

        addLayerIfMissing(style, layer, beforeLayerId)
        return layer
    }

    /**
     * Same content as poiLayer, with icon and text overlap allowed and both parts required.
     */
    internal fun addPOINoCollisionLayer(style: Style, beforeLayerId: String?): SymbolLayer {
        val layer = SymbolLayer("poiNoCollisionLayer", "MIGeoJsonSource").apply {
            filter(Expression.any { get("hasCollision") })
            iconImage(Expression.image { get("iconId") })
            iconOpacity(Expression.get { get("iconOpacity") })
            iconAnchor(Expression.get { get("iconPlacement") })
            textField(Expression.match { get("formattedLabel") })
            textSize(Expression.get { get("labelSize") })
            textFont(listOf("Open Sans Bold", "Arial Unicode MS Regular"))
            textLetterSpacing(-0.01)
            textHaloBlur(Expression.get { get("labelHaloBlur") })
            textHaloWidth(Expression.get { get("labelHaloWidth") })
            textHaloColor(Expression.get { get("labelHaloColor") })
            textColor(Expression.get { get("labelColor") })
            textOpacity(Expression.get { get("labelOpacity") })
            symbolSortKey(Expression.get { get("sortKey") })
            textMaxWidth(Expression.match { get("labelMaxWidth") })
            textAnchor(Expression.get { get("labelAnchor") })
            textJustify(TextJustify.LEFT)
            textOffset(Expression.get { get("labelOffSet") })
            iconAllowOverlap(true)
            textAllowOverlap(true)
            iconOptional(false)
            textOptional(false)
            slot("middle")
            symbolZElevate(true)
        }

        addLayerIfMissing(style, layer, beforeLayerId)
        return layer
    }

    /**
     * Draws the positioning accuracy circle from CIRCLE_FILL_SOURCE_ID; radius is resolved per
     * feature from the radius property.
     */
    internal fun addPositioningCircleLayer(style: Style, beforeLayerId: String?): CircleLayer {
        val layer = CircleLayer("PositioningCircleLayer", "CIRCLE_FILL_SOURCE_ID").apply {
            circleRadius(Expression.interpolate { get("radius") })
            circlePitchAlignment(CirclePitchAlignment.MAP)
            // MAP pitch scale makes the circle shrink with distance from the camera when the map
            // is tilted.
            circlePitchScale(CirclePitchScale.MAP)
            circleOpacity(1.0)
            slot("top")
        }

        addLayerIfMissing(style, layer, beforeLayerId)
        return layer
    }

    /**
     * Draws the fixed image CIRCLE_CENTER_ICON_ID at the point in CIRCLE_CENTER_SOURCE_ID, which
     * has to be added to the style elsewhere for anything to show.
     */
    internal fun addPositioningDotLayer(style: Style, beforeLayerId: String?): SymbolLayer {
        val layer = SymbolLayer("PositioningPoiLayer", "CIRCLE_CENTER_SOURCE_ID").apply {
            iconRotationAlignment(IconRotationAlignment.MAP)
            iconImage("CIRCLE_CENTER_ICON_ID")
            slot("top")
        }

        addLayerIfMissing(style, layer, beforeLayerId)
        return layer
    }

    /**
     * Draws route markers with per-feature icons and labels, using fixed text styling placed below
     * the icon anchor.
     */
    internal fun addRouteMarkerLayer(style: Style, beforeLayerId: String?): SymbolLayer {
        val layer = SymbolLayer("routeMarkerLayer", "MIRouteMarkerSource").apply {
            iconImage(Expression.image { get("iconId") })
            iconOptional(false)
            iconAnchor(Expression.get { get("iconPlacement") })
            iconAllowOverlap(true)
            textAnchor(TextAnchor.TOP)
            textField(Expression.get { get("formattedLabel") })
            textJustify(TextJustify.CENTER)
            // This very large value keeps the route marker text from wrapping.
            textMaxWidth(9.999999999E9)
            textFont(listOf("Open Sans Bold", "Arial Unicode MS Regular"))
            textLetterSpacing(-0.01)
            textSize(16.0)
            textColor("#1F2937")
            textHaloColor("#FFFFFF")
            textHaloWidth(2.0)
            textHaloBlur(0.0)
            slot("middle")
        }

        addLayerIfMissing(style, layer, beforeLayerId)
        return layer
    }

    /**
     * Draws the static route polyline, wider than the animated line above it.
     */
    internal fun addStaticRouteLineLayer(style: Style, beforeLayerId: String?): LineLayer {
        val layer = LineLayer("staticRouteLayer", "ROUTE_STATIC_POLYLINE_GEOJSON_SOURCE").apply {
            lineWidth(8.0)
            lineJoin(LineJoin.ROUND)
            lineCap(LineCap.ROUND)
            slot("middle")
        }

        addLayerIfMissing(style, layer, beforeLayerId)
        return layer
    }

    /**
     * The type filter matches the type property written for wall features in renderViewModels.
     */
    internal fun addWall3DLayer(style: Style, beforeLayerId: String?): FillExtrusionLayer {
        val layer = FillExtrusionLayer("wallLayer", "wallSource").apply {
            filter(Expression.eq(Expression.get("type"), Expression.literal("wall")))
            fillExtrusionHeight(Expression.get { get("height") })
            fillExtrusionColor(Expression.get { get("color") })
            slot("middle")
        }

        addLayerIfMissing(style, layer, beforeLayerId)
        return layer
    }

    /**
     * Does nothing if a layer with this id is already in the style, so calling the add functions
     * again leaves the existing layer and its properties unchanged.
     */
    private fun addLayerIfMissing(style: Style, layer: Layer, beforeLayerId: String?) {
        if (!style.styleLayerExists(layer.layerId)) {
            // A non-null beforeLayerId places the new layer directly under that layer; otherwise
            // it is appended on top.
            beforeLayerId?.let { beforeId ->
                style.addLayerBelow(layer, beforeId)
            } ?: run {
                style.addLayer(layer)
            }
        }
    }

    /**
     * Same existence check as addLayerIfMissing, but always appends on top.
     */
    internal fun safeAddLayer(style: Style, layer: Layer) {
        if (!style.styleLayerExists(layer.layerId)) {
            style.addLayer(layer)
        }
    }

    /**
     * Sets the four overlap and placement flags on a symbol layer from a collision mode; debug
     * render-all mode forces every symbol to be drawn regardless of the mode.
     */
    internal fun applyOverlap(layer: SymbolLayer, overlap: MPCollisionHandling) {
        if (!MPDebugLog.isRenderAll()) {
            when (overlap) {
                // Icons and text draw over anything and do not block others.
                MPCollisionHandling.ALLOW_OVERLAP -> {
                    layer.iconAllowOverlap(true)
                    layer.textAllowOverlap(true)
                    layer.iconIgnorePlacement(true)
                    layer.textIgnorePlacement(true)
                }
                // Both parts are required and must fit, so a colliding symbol hides both icon and
                // label.
                MPCollisionHandling.REMOVE_ICON_AND_LABEL -> {
                    layer.iconOptional(false)
                    layer.textOptional(false)
                    layer.iconAllowOverlap(false)
                    layer.textAllowOverlap(false)
                    layer.iconIgnorePlacement(false)
                    layer.textIgnorePlacement(false)
                }
                // Label is optional and ignores placement, so on collision the label is hidden and
                // the icon stays.
                MPCollisionHandling.REMOVE_LABEL_FIRST -> {
                    layer.iconOptional(false)
                    layer.textOptional(true)
                    layer.iconAllowOverlap(false)
                    layer.textAllowOverlap(false)
                    layer.iconIgnorePlacement(false)
                    layer.textIgnorePlacement(true)
                }
                // Icon is optional and ignores placement, so on collision the icon is hidden and
                // the label stays.
                MPCollisionHandling.REMOVE_ICON_FIRST -> {
                    layer.iconOptional(true)
                    layer.textOptional(false)
                    layer.iconAllowOverlap(false)
                    layer.textAllowOverlap(false)
                    layer.iconIgnorePlacement(true)
                    layer.textIgnorePlacement(false)
                }
                else -> {}
            }
        } else {
            layer.iconAllowOverlap(true)
            layer.textAllowOverlap(true)
            layer.iconIgnorePlacement(true)
            layer.textIgnorePlacement(true)
        }
    }

    /** Adds the icons, graphic label images and 2D model images of the view models and removes unused ones. */
    private suspend fun updateIcons(models: List<MPViewModel>?) {
        // Ids this render needs: each model's iconId plus non-empty graphic and 2D model image
        // ids.
        val newIconIds = HashSet<String>()
        // Copying under lock gives a stable snapshot to diff against while other code may change
        // loadedImageIds.
        val cachedIconIds = synchronized(lock) {
            HashSet(loadedImageIds)
        }
        if (models != null) {
            for (model in models) {
                newIconIds.add(model.iconId)
                model.propertyData.graphicImageId?.let {
                    if (it.length > 0) {
                        newIconIds.add(it)
                    }
                }
                model.propertyData.model2DImageId?.let {
                    if (it.length > 0) {
                        newIconIds.add(it)
                    }
                }
            }
        }

        // Each stale id costs its own main-thread hop; the id leaves the cache only after its
        // style removal has run.
        for (imageId in cachedIconIds - newIconIds) {
            withContext(mainDispatcher) {
                mProvider.style?.removeStyleImage(imageId)
            }
            synchronized(lock) {
                loadedImageIds.remove(imageId)
            }
        }

        // With a null list every cached image has been removed above and nothing is added.
        if (models == null) {
            return
        }

        for (model in models) {
            val iconId = model.iconId
            var addIcon = false
            // The id is marked as loaded under the lock before the image is added. This stops two
            // overlapping renders from both adding it. An id is marked only when the view model
            // has an image for it.
            synchronized(lock) {
                if (!loadedImageIds.contains(iconId) && model.image != null) {
                    loadedImageIds.add(iconId)
                    addIcon = true
                }
            }
            // The style call runs outside the lock, since withContext suspends and a synchronized
            // block cannot contain a suspension point.
            if (addIcon) {
                model.image?.let { image ->
                    withContext(mainDispatcher) {
                        mProvider.style?.addImage(iconId, image)
                    }
                }
            }

            // Graphic label images follow the same mark-then-add sequence as the icon.
            val graphicImageId = model.propertyData.graphicImageId
            if (graphicImageId != null) {
                var addGraphic = false
                synchronized(lock) {
                    if (!loadedImageIds.contains(graphicImageId) && model.graphicImage != null) {
                        loadedImageIds.add(graphicImageId)
                        addGraphic = true
                    }
                }
                if (addGraphic) {
                    model.graphicImage?.let { graphicImage ->
                        withContext(mainDispatcher) {
                            mProvider.style?.addImage(graphicImageId, graphicImage)
                        }
                    }
                }
            }

            // 2D model images follow the same mark-then-add sequence.
            val model2DImageId = model.propertyData.model2DImageId
            if (model2DImageId != null) {
                var addModel2D = false
                synchronized(lock) {
                    if (!loadedImageIds.contains(model.propertyData.model2DImageId) && model.model2DImage != null) {
                        loadedImageIds.add(model2DImageId)
                        addModel2D = true
                    }
                }
                if (addModel2D) {
                    model.model2DImage?.let { model2DImage ->
                        withContext(mainDispatcher) {
                            mProvider.style?.addImage(model2DImageId, model2DImage)
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the bitmap's pixels into a direct buffer and adds them as a style image that can
     * stretch; if the provider has no style nothing happens.
     */
    internal fun addStretchableBitmap(imageName: String,
                                     bitmap: Bitmap,
                                     stretchX: List<ImageStretches>,
                                     stretchY: List<ImageStretches>,
                                     content: ImageContent?) {
        val style = mProvider.style
        if (style != null) {
            // The buffer is sized to bitmap.byteCount, the exact size copyPixelsToBuffer writes.
            val pixelSize = ByteBuffer.allocateDirect(bitmap.byteCount)
            bitmap.copyPixelsToBuffer(pixelSize)
            // Scale 1f maps each bitmap pixel to one image pixel, and false adds it as a normal
            // image rather than an SDF.
            style.addStyleImage(
                imageName,
                1f,
                Image(
                    bitmap.width,
                    bitmap.height,
                    DataRef(pixelSize)
                ),
                false,
                stretchX,
                stretchY,
                content
            )
        }
    }

    /**
     * Each inner array gives one stretch zone from its first two values, e.g. [[10, 20], [40, 50]]
     * becomes two zones 10 to 20 and 40 to 50; an inner array shorter than two throws and extra
     * values are ignored.
     */
    internal fun arrayToImageStretch(array: Array<IntArray>): List<ImageStretches> {
        val list = mutableListOf<ImageStretches>()
        for (item in array) {
            list.add(ImageStretches(item[0].toFloat(), item[1].toFloat()))
        }
        return list
    }

    /**
     * The first four values are passed in order as the four ImageContent values; fewer than four
     * throws.
     */
    internal fun arrayToImageContent(array: IntArray): ImageContent {
        return ImageContent(array[0].toFloat(), array[1].toFloat(), array[2].toFloat(), array[3].toFloat())
    }

    /**
     * Returns null unless the view model has a marker; otherwise builds a point feature at the
     * anchor whose properties feed the POI and label symbol layers.
     */
    internal fun createFeatureFromViewModel(model: MPViewModel): Feature? {
        if (!model.propertyData.hasMarker()) return null
        val props = JsonObject().apply {
            addProperty(GeneralAttributes.SELECTABLE.attribute, model.propertyData.isSelectable)
            addProperty("clickable", model.propertyData.isMarkerClickable)
            addProperty("iconId", model.propertyData.iconId)
            addProperty("iconOpacity", model.propertyData.iconOpacity)
            addProperty("formattedLabel", model.propertyData.label)
            addProperty("labelMaxWidth", model.propertyData.labelMaxWidth)
            addProperty("labelAnchor", model.propertyData.labelAnchor)
            addProperty("sortKey", model.propertyData.sortKey)
            addProperty("isSelected", model.isSelected)
            addProperty("hasCollision", model.propertyData.hasCollision)
            addProperty("iconPlacement", model.propertyData.iconPlacement)
            // Always true at this point, since the method returned earlier for view models without
            // a marker; the value is the string true, not a boolean.
            if (model.propertyData.hasMarker()) addProperty("hasMarker", "true")

            // Convert the label offset to a JsonArray
            val offsetArray = JsonArray()
            // A null labelOffset gives an empty array rather than no property.
            model.propertyData.labelOffset?.forEach { offsetArray.add(it) }
            add("labelOffSet", offsetArray)

            addProperty("labelBearing", model.propertyData.labelBearing)
            // Stores the label type's typeValue, not the enum, so the JSON holds a plain value.
            addProperty("labelType", model.propertyData.labelType.typeValue)
            addProperty("labelSize", model.propertyData.labelTextSize)
            addProperty("labelColor", model.propertyData.labelTextColor)
            addProperty("labelOpacity", model.propertyData.labelOpacity)
            addProperty("labelHaloColor", model.propertyData.labelHaloColor)
            addProperty("labelHaloWidth", model.propertyData.labelHaloWidth)
            addProperty("labelHaloBlur", model.propertyData.labelHaloBlur)
            // May be null; the graphic label layers read this as labelGraphicId.
            addProperty("labelGraphicId", model.propertyData.graphicImageId)
        }

        val geometry = model.anchor.toPoint()

        return Feature.fromGeometry(geometry, props, model.id)
    }

    /**
     * Returns null unless the view model has a 2D model; otherwise builds a rectangle polygon of
     * the model's width and height in meters, centered on the anchor and rotated by
     * model2DBearing.
     */
    internal fun create2DFeatureFromViewModel(model: MPViewModel) : Feature? {
        if (!model.propertyData.has2DModel()) return null

        val props = JsonObject().apply {
            addProperty(GeneralAttributes.SELECTABLE.attribute, model.propertyData.isSelectable)
            addProperty("model2DClickable", model.propertyData.isModel2DClickable)
            // Zero fill and stroke opacity keep the area layers from drawing this footprint even
            // if they pick it up.
            addProperty("fillOpacity", 0.0)
            addProperty("strokeOpacity", 0.0)
            addProperty("is2DModel", true)
            addProperty("model2DImageId", model.propertyData.model2DImageId)
            addProperty("model2DBearing", model.propertyData.model2DBearing)
            addProperty("model2DScale", model.propertyData.scale)
        }

        val height = model.propertyData.model2DHeightMeters
        val width = model.propertyData.model2DWidthMeters
        val halfWidth = width / 2
        val halfHeight = height / 2
        // Distance from the center to each corner; dist on the next line computes the same value.
        val halfDiagonal = hypot(halfWidth, halfHeight)
        val dist = hypot(width, height) / 2
        val bearing = model.propertyData.model2DBearing
        // Law of cosines to get the angle between the half width and the half diagonal.
        val angleRad = acos(
            (halfWidth.pow(2.0) + halfDiagonal.pow(2.0) - halfHeight.pow(2.0)) / (halfDiagonal * 2 * width / 2)
        )
        val angleDeg = angleRad * (180 / Math.PI)

        val center = model.anchor.toPoint()
        // With the example above, bearings 53.13° and 126.87° from north point at the right-hand
        // corners, 2 m east and 1.5 m north or south of the center, before model2DBearing is
        // added.
        val bearing1 = 90.0 - angleDeg
        val bearing2 = 90.0 + angleDeg
        val upperRight = offsetPoint(center, dist, bearing1 + bearing)
        val lowerRight = offsetPoint(center, dist, bearing2 + bearing)
        // Adding 180° reflects each right-hand corner through the center to get the opposite
        // left-hand corner.
        val lowerLeft = offsetPoint(center, dist, bearing1 + 180.0 + bearing)
        val upperLeft = offsetPoint(center, dist, bearing2 + 180.0 + bearing)

        // The ring repeats its first point at the end, closing it as GeoJSON requires.
        val polygonFeature = Polygon.fromLngLats(listOf(listOf(upperRight, lowerRight, lowerLeft, upperLeft, upperRight)))
        // The footprint area in square meters becomes its sortKey, so ordering follows model size.
        val sortKey = TurfMeasurement.area(Feature.fromGeometry(polygonFeature))
        props.addProperty("sortKey", sortKey)
        return Feature.fromGeometry(polygonFeature, props, model.id)
    }

    /**
     * Returns null unless the view model has a 3D model; otherwise builds a point feature at the
     * anchor carrying the model id, rotation and scale read by model3DLayer.
     */
    internal fun create3DFeatureFromViewModel(model: MPViewModel): Feature? {
        if (!model.propertyData.has3DModel()) return null

        val props = JsonObject().apply {
            addProperty(GeneralAttributes.SELECTABLE.attribute, model.propertyData.isSelectable)
            addProperty("model3DId", model.propertyData.model3DId)
            addProperty("model3DClickable", model.propertyData.isModel3DClickable)

            // Convert the rotation and scale values to JsonArrays
            val rotationArray = JsonArray()
            // Null rotation or scale gives an empty array rather than a missing property.
            model.propertyData.model3DRotation?.forEach { rotationArray.add(it) }
            add("model3DRotation", rotationArray)

            val scaleArray = JsonArray()
            model.propertyData.model3DScale?.forEach { scaleArray.add(it) }
            add("model3DScale", scaleArray)
        }

        val geometry = model.anchor.toPoint()

        return Feature.fromGeometry(geometry, props, model.id)
    }

    /**
     * Returns null for hidden polygons, floor plans and geometries that are neither polygon nor
     * multipolygon; floor plans are handled in renderViewModels instead.
     */
    internal fun createPolygonFeatureFromViewModel(model: MPViewModel): Feature? {
        val geometry = model.geometry
        if (!model.propertyData.isPolygonVisible || model.propertyData.locationType == "floorPlan") {
            return null
        }

        val geometryObj: Geometry
        when (geometry) {
            is MPPolygonGeometry -> { geometryObj = geometry.toPolygon() }
            is MPMultiPolygonGeometry -> { geometryObj = geometry.toMultiPolygon() }
            else -> return null
        }
        val props = JsonObject().apply {
            addProperty(GeneralAttributes.SELECTABLE.attribute, model.propertyData.isSelectable)
            addProperty("fillColor", model.propertyData.fillColor)
            addProperty("fillOpacity", model.propertyData.fillOpacity)
            addProperty("strokeColor", model.propertyData.strokeColor)
            addProperty("strokeOpacity", model.propertyData.strokeOpacity)
            // Same density division as floor plans, e.g. 6.0 at density 3.0 becomes 2.0.
            addProperty(
                "strokeWidth",
                model.propertyData.strokeWidth / Resources.getSystem().displayMetrics.density
            )
            addProperty("sortKey", model.propertyData.sortKey)
        }
        return Feature.fromGeometry(geometryObj, props, model.id)
    }

    /** Shows the info window of the selected location once its POI feature is loaded. */
    internal fun refreshSelectedIcon() {
        // The selected location is a pair whose first value is the location id and whose second
        // value is a flag checked again in the callback.
        val locationId = mProvider.getSelectedLocation()?.first
        // With no matching location nothing is queried.
        val selectedLocation = QuadaRix.getLocationById(locationId)
        selectedLocation?.let { location ->
            mMap.querySourceFeatures(
                "MIGeoJsonSource",
                SourceQueryOptions(listOf("poiLayer"), Expression.eq { eq { id(); literal(location.locationId) } }),
            ) { expected ->
                expected.value?.firstOrNull()?.let { feature ->
                    val iconId = feature.queriedFeature.feature.getStringProperty("iconId") ?: return@let
                    // Features without an iconId or geometry end the callback without showing
                    // anything.
                    val geometry = feature.queriedFeature.feature.geometry() ?: return@let

                    // Selection is read again inside the callback, because it runs later and the
                    // selection may have changed since the query was sent.
                    val selected = mProvider.getSelectedLocation()
                    if (selected != null && selected.second && feature.queriedFeature.feature.getBooleanProperty(
                            "isSelected"
                        ) == true
                    ) {
                        // The feature id is the view model id set by createFeatureFromViewModel.
                        val featureId = feature.queriedFeature.feature.id() ?: return@let
                        mProvider.showInfoWindow(
                            featureId,
                            iconId,
                            geometry,
                            feature.queriedFeature.feature.getStringProperty(
                                "iconPlacement"
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Each coordinate is read as longitude at index 0 and latitude at index 1; further values are
     * ignored. The first ring is the outer ring by GeoJSON rules.
     */
    private fun MPPolygonGeometry.toPolygon(): Polygon {
        val rings = coordinates.map { outer ->
            outer.map { Point.fromLngLat(it[0], it[1]) }
        }
        return Polygon.fromLngLats(rings)
    }

    /**
     * Same coordinate reading as toPolygon, one level deeper, one ring list per polygon.
     */
    private fun MPMultiPolygonGeometry.toMultiPolygon(): MultiPolygon {
        val polygons = coordinates.map { outer ->
            outer.map { inner ->
                inner.map { Point.fromLngLat(it[0], it[1]) }
            }
        }
        return MultiPolygon.fromLngLats(polygons)
    }

    /**
     * Moves center along a great circle by distanceMeters at bearingDeg, with bearing 0 pointing
     * north. The division by TurfMeasurement.EARTH_RADIUS produces the angle d, in radians, that the trigonometry
     * below uses.
     */
    private fun offsetPoint(center: Point, distanceMeters: Double, bearingDeg: Double): Point {
        // Example: a distance of 0 gives d = 0, so sinLat2 equals sinLat1 and atan2 returns 0,
        // which puts the result exactly at center.
        val d = distanceMeters / TurfMeasurement.EARTH_RADIUS
        val bearing = Math.toRadians(bearingDeg)
        val lat1 = Math.toRadians(center.latitude())
        val lon1 = Math.toRadians(center.longitude())

        val cosD = cos(d)
        val sinD = sin(d)
        val sinLat1 = sin(lat1)
        val sinDCosLat1 = sinD * cos(lat1)
        // Sine of the destination latitude, from the spherical law of cosines.
        val sinLat2 = cos(bearing) * sinDCosLat1 + cosD * sinLat1

        // The longitude is not wrapped back into −180..180, so results can fall outside that range
        // near the antimeridian.
        return Point.fromLngLat(
            Math.toDegrees(atan2(sin(bearing) * sinDCosLat1, cosD - sinLat1 * sinLat2) + lon1),
            Math.toDegrees(asin(sinLat2))
        )
    }

    /**
     * Runs transform on every item with async inside runBlocking and drops null results, keeping
     * input order because awaitAll returns results in the order of the list it is given.
     */
    private fun <A, B> List<A>.mapViewModelsAsync(transform: suspend (A) -> B?): List<B> =
        runBlocking {
            map { item -> async { transform(item) } }.awaitAll().filterNotNull()
        }

}
