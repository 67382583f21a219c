// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.bindgen.DataRef
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.bindgen.Value
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source
import java.nio.ByteBuffer

/**
 * What a style holds, kept in memory: layers (in drawing order), sources, images, 3D models and
 * the configuration of style imports. Nothing is drawn.
 */
internal class StyleStore {
    class LayerEntry(val id: String, val type: String, val sourceId: String?, val properties: LinkedHashMap<String, Value>, var layer: Layer?)
    class SourceEntry(val id: String, val type: String, val properties: LinkedHashMap<String, Value>, var source: Source?) {
        /** The parsed data of a GeoJSON source, for queries. */
        var features: FeatureCollection? = null
    }

    val layers = ArrayList<LayerEntry>()
    val sources = LinkedHashMap<String, SourceEntry>()
    val images = LinkedHashMap<String, Image>()
    val models = LinkedHashMap<String, String>()
    val importConfig = LinkedHashMap<String, LinkedHashMap<String, Value>>()
    var styleUri: String = ""
    var loaded = false
    val unusedImageListeners = ArrayList<(String) -> Unit>()
    val sourceLoadedListeners = ArrayList<(String) -> Unit>()

    fun layer(id: String): LayerEntry? = layers.firstOrNull { it.id == id }
}

/**
 * The style operations of a map and of its style: layers, sources, images, models and import
 * configuration, all kept in memory.
 */
open class MapboxStyleManager internal constructor(internal val store: StyleStore) {

    private fun ok(): Expected<String, None> = Expected.value(None.getInstance())
    private fun err(msg: String): Expected<String, None> = Expected.error(msg)

    val styleURI: String get() = store.styleUri

    fun isStyleLoaded(): Boolean = store.loaded

    val styleLayers: List<StyleObjectInfo>
        get() = store.layers.map { StyleObjectInfo(it.id, it.type) }

    val styleSources: List<StyleObjectInfo>
        get() = store.sources.values.map { StyleObjectInfo(it.id, it.type) }

    fun styleLayerExists(layerId: String): Boolean = store.layer(layerId) != null

    fun styleSourceExists(sourceId: String): Boolean = store.sources.containsKey(sourceId)

    /**
     * Adds a layer described by its properties ("id", "type", "source", ...), above all others
     * or below the layer named in the position.
     */
    fun addStyleLayer(parameters: Value, position: LayerPosition?): Expected<String, None> {
        @Suppress("UNCHECKED_CAST")
        val map = parameters.contents as? Map<String, Value> ?: return err("layer properties must be an object")
        val id = map["id"]?.contents as? String ?: return err("layer needs an id")
        if (styleLayerExists(id)) return err("layer $id already exists")
        val entry = StyleStore.LayerEntry(id, map["type"]?.contents as? String ?: "", map["source"]?.contents as? String, LinkedHashMap(map), null)
        return insertLayer(entry, position)
    }

    internal fun insertLayer(entry: StyleStore.LayerEntry, position: LayerPosition?): Expected<String, None> {
        val index = when {
            position?.below != null -> store.layers.indexOfFirst { it.id == position.below }.takeIf { it >= 0 } ?: return err("layer ${position.below} not found")
            position?.above != null -> (store.layers.indexOfFirst { it.id == position.above }.takeIf { it >= 0 } ?: return err("layer ${position.above} not found")) + 1
            position?.at != null -> position.at.coerceIn(0, store.layers.size)
            else -> store.layers.size
        }
        store.layers.add(index, entry)
        return ok()
    }

    fun removeStyleLayer(layerId: String): Expected<String, None> {
        val entry = store.layer(layerId) ?: return err("layer $layerId not found")
        store.layers.remove(entry)
        entry.layer?.delegate = null
        return ok()
    }

    fun addStyleSource(sourceId: String, properties: Value): Expected<String, None> {
        if (styleSourceExists(sourceId)) return err("source $sourceId already exists")
        @Suppress("UNCHECKED_CAST")
        val map = properties.contents as? Map<String, Value> ?: return err("source properties must be an object")
        val entry = StyleStore.SourceEntry(sourceId, map["type"]?.contents as? String ?: "", LinkedHashMap(map), null)
        store.sources[sourceId] = entry
        map["data"]?.let { updateSourceData(entry, it) }
        return ok()
    }

    /**
     * A source that layers still use is removed here without error, unlike the SDK, which refuses
     * to remove a source in use.
     */
    fun removeStyleSource(sourceId: String): Expected<String, None> {
        val entry = store.sources.remove(sourceId) ?: return err("source $sourceId not found")
        entry.source?.delegate = null
        return ok()
    }

    /**
     * Any property name and value is stored here without a check, unlike the SDK, which rejects
     * properties that the layer type does not have.
     */
    fun setStyleLayerProperty(layerId: String, property: String, value: Value): Expected<String, None> {
        val entry = store.layer(layerId) ?: return err("layer $layerId not found")
        entry.properties[property] = value
        return ok()
    }

    fun getStyleLayerProperty(layerId: String, property: String): Value? = store.layer(layerId)?.properties?.get(property)

    fun setStyleSourceProperty(sourceId: String, property: String, value: Value): Expected<String, None> {
        val entry = store.sources[sourceId] ?: return err("source $sourceId not found")
        entry.properties[property] = value
        if (property == "data") updateSourceData(entry, value)
        return ok()
    }

    internal fun updateSourceData(entry: StyleStore.SourceEntry, value: Value) {
        val json = value.contents as? String ?: value.toJson()
        entry.features = try {
            when {
                json.isBlank() -> FeatureCollection.fromFeatures(emptyList())
                json.contains("\"FeatureCollection\"") -> FeatureCollection.fromJson(json)
                json.contains("\"Feature\"") -> FeatureCollection.fromFeature(com.mapbox.geojson.Feature.fromJson(json))
                else -> null
            }
        } catch (e: RuntimeException) {
            null
        }
        store.sourceLoadedListeners.toList().forEach { it(entry.id) }
    }

    fun setStyleImportConfigProperty(importId: String, config: String, value: Value): Expected<String, None> {
        store.importConfig.getOrPut(importId) { LinkedHashMap() }[config] = value
        return ok()
    }

    fun getStyleImportConfigProperty(importId: String, config: String): Value? = store.importConfig[importId]?.get(config)

    /** Adds an image made from the bitmap (ARGB_8888 pixels). */
    fun addImage(imageId: String, bitmap: Bitmap): Expected<String, None> = addImage(imageId, bitmap, false)

    /**
     * The sdf flag is ignored here; in the SDK it marks the image as a signed distance field that
     * the style can recolour.
     */
    fun addImage(imageId: String, bitmap: Bitmap, sdf: Boolean): Expected<String, None> {
        val buffer = ByteBuffer.allocateDirect(bitmap.byteCount.coerceAtLeast(0))
        try {
            bitmap.copyPixelsToBuffer(buffer)
        } catch (e: RuntimeException) {
            // A recycled or hardware bitmap: the image keeps its size without pixels.
        }
        store.images[imageId] = Image(bitmap.width, bitmap.height, DataRef(buffer))
        return ok()
    }

    /**
     * Scale, sdf, stretches and content are ignored here and the image is kept as given, unlike
     * the SDK, which uses them to size, tint and stretch the icon.
     */
    fun addStyleImage(
        imageId: String,
        scale: Float,
        image: Image,
        sdf: Boolean,
        stretchX: List<ImageStretches>,
        stretchY: List<ImageStretches>,
        content: ImageContent?,
    ): Expected<String, None> {
        store.images[imageId] = image
        return ok()
    }

    fun hasStyleImage(imageId: String): Boolean = store.images.containsKey(imageId)

    fun getStyleImage(imageId: String): Image? = store.images[imageId]

    fun removeStyleImage(imageId: String): Expected<String, None> =
        if (store.images.remove(imageId) != null) ok() else err("image $imageId not found")

    fun addStyleModel(modelId: String, modelUri: String): Expected<String, None> {
        store.models[modelId] = modelUri
        return ok()
    }

    fun removeStyleModel(modelId: String): Expected<String, None> =
        if (store.models.remove(modelId) != null) ok() else err("model $modelId not found")

    fun hasStyleModel(modelId: String): Boolean = store.models.containsKey(modelId)
}

/** Where a layer goes: above or below another layer, or at an index. */
class LayerPosition(val above: String?, val below: String?, val at: Int?)
