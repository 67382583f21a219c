// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps.extension.style.layers

import com.mapbox.bindgen.Value
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.StyleStore
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.properties.generated.LayerProperty
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/**
 * A style layer. Its properties are kept here and, once the layer is in a style, in the style
 * too.
 */
abstract class Layer {
    abstract val layerId: String
    internal abstract val sourceIdOrNull: String?
    abstract fun getType(): String

    internal var delegate: MapboxStyleManager? = null
    internal val properties = LinkedHashMap<String, Value>()

    protected fun setProperty(name: String, value: Value) {
        properties[name] = value
        delegate?.setStyleLayerProperty(layerId, name, value)
    }

    protected fun setProperty(name: String, value: String) = setProperty(name, Value(value))
    protected fun setProperty(name: String, value: Double) = setProperty(name, Value(value))
    protected fun setProperty(name: String, value: Boolean) = setProperty(name, Value(value))
    protected fun setProperty(name: String, value: LayerProperty) = setProperty(name, Value(value.value))
    protected fun setProperty(name: String, value: List<String>) = setProperty(name, Value(value.map { Value(it) }))

    /**
     * This reads only the properties kept in this object, whereas the SDK asks the style once the
     * layer is bound, so a value changed through the style directly shows in the SDK but not here.
     */
    val visibility: Visibility?
        get() = (properties["visibility"]?.contents as? String)?.let { v -> Visibility.values().firstOrNull { it.value == v } }

    open fun visibility(visibility: Visibility): Layer = apply { setProperty("visibility", visibility) }

    open fun minZoom(minZoom: Double): Layer = apply { setProperty("minzoom", minZoom) }

    open fun maxZoom(maxZoom: Double): Layer = apply { setProperty("maxzoom", maxZoom) }

    open fun slot(slot: String): Layer = apply { setProperty("slot", slot) }

    open fun filter(filter: Expression): Layer = apply { setProperty("filter", filter) }

    /** Adds the layer to the style at the position (on top when null). */
    fun bindTo(delegate: MapboxStyleManager, position: LayerPosition? = null) {
        val props = LinkedHashMap(properties)
        props["id"] = Value(layerId)
        props["type"] = Value(getType())
        sourceIdOrNull?.let { props["source"] = Value(it) }
        val result = delegate.insertLayer(StyleStore.LayerEntry(layerId, getType(), sourceIdOrNull, props, this), position)
        // The SDK throws MapboxStyleException when adding fails, but this stub throws
        // IllegalStateException, so code that catches the SDK's exception type will not catch this
        // one.
        if (result.isError) throw IllegalStateException("Add layer failed: ${result.error}")
        this.delegate = delegate
    }
}

/** Adds the layer on top of the style's layers. */
fun MapboxStyleManager.addLayer(layer: Layer) = layer.bindTo(this)

/** Adds the layer below the named layer, or on top when null. */
fun MapboxStyleManager.addLayerBelow(layer: Layer, below: String?) = layer.bindTo(this, LayerPosition(null, below, null))

/** Adds the layer above the named layer, or on top when null. */
fun MapboxStyleManager.addLayerAbove(layer: Layer, above: String?) = layer.bindTo(this, LayerPosition(above, null, null))

/** Adds the layer at the index. */
fun MapboxStyleManager.addLayerAt(layer: Layer, index: Int?) = layer.bindTo(this, LayerPosition(null, null, index))

/** The layer added through a layer object, or null. */
fun MapboxStyleManager.getLayer(layerId: String): Layer? = store.layer(layerId)?.layer

/** The layer added through a layer object, if it has the type. */
inline fun <reified T : Layer> MapboxStyleManager.getLayerAs(layerId: String): T? = getLayer(layerId) as? T
