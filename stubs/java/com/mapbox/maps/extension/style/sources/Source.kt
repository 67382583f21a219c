// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps.extension.style.sources

import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.StyleStore

/**
 * A style source. Its properties are kept here and, once the source is in a style, in the style
 * too.
 */
abstract class Source(val sourceId: String) {
    abstract fun getType(): String

    internal var delegate: MapboxStyleManager? = null
    internal val properties = LinkedHashMap<String, Value>()

    protected fun setProperty(name: String, value: Value) {
        properties[name] = value
        delegate?.setStyleSourceProperty(sourceId, name, value)
    }

    /** Adds the source to the style. */
    open fun bindTo(delegate: MapboxStyleManager) {
        val props = HashMap<String, Value>(properties)
        props["type"] = Value(getType())
        val result = delegate.addStyleSource(sourceId, Value(props))
        if (result.isError) throw IllegalStateException("Add source failed: ${result.error}")
        delegate.store.sources[sourceId]?.source = this
        this.delegate = delegate
    }
}

/** A set of tiles: the TileJSON version and the tile URL templates. */
class TileSet private constructor(val tilejson: String, val tiles: List<String>) {
    internal fun toValue(): Value = Value(HashMap<String, Value>().apply {
        put("tilejson", Value(tilejson))
        put("tiles", Value(tiles.map { Value(it) }))
    })

    class Builder(private val tilejson: String, private val tiles: List<String>) {
        fun build(): TileSet = TileSet(tilejson, tiles)
    }
}

/** Adds the source to the style. */
fun MapboxStyleManager.addSource(source: Source) = source.bindTo(this)

/** The source added through a source object, or null. */
fun MapboxStyleManager.getSource(sourceId: String): Source? = store.sources[sourceId]?.source

/** The source added through a source object, if it has the type. */
inline fun <reified T : Source> MapboxStyleManager.getSourceAs(sourceId: String): T? = getSource(sourceId) as? T
