// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.extension.style.sources.TileSet

/** GeoJSON data: a URL or inline JSON, a feature, a feature collection or a geometry. */
class GeoJsonSource(builder: Builder) : Source(builder.sourceId) {
    init {
        properties.putAll(builder.properties)
    }

    override fun getType(): String = "geojson"

    /** Sets the data: a URL or inline GeoJSON. */
    fun data(value: String): GeoJsonSource = apply { setProperty("data", Value(value)) }
    fun feature(value: Feature): GeoJsonSource = data(value.toJson())
    fun featureCollection(value: FeatureCollection): GeoJsonSource = data(value.toJson())
    fun geometry(value: Geometry): GeoJsonSource = data(Feature.fromGeometry(value).toJson())

    class Builder(val sourceId: String) {
        internal val properties = LinkedHashMap<String, Value>()

        fun data(value: String): Builder = apply { properties["data"] = Value(value) }
        fun feature(value: Feature): Builder = data(value.toJson())
        fun featureCollection(value: FeatureCollection): Builder = data(value.toJson())
        fun geometry(value: Geometry): Builder = data(Feature.fromGeometry(value).toJson())
        fun tolerance(value: Double = 0.375): Builder = apply { properties["tolerance"] = Value(value) }
        fun maxzoom(value: Long = 18L): Builder = apply { properties["maxzoom"] = Value(value) }
        fun build(): GeoJsonSource = GeoJsonSource(this)
    }
}

/** A GeoJSON source with no data yet. */
fun geoJsonSource(id: String): GeoJsonSource = GeoJsonSource.Builder(id).build()

/** A GeoJSON source set up by the block. */
fun geoJsonSource(id: String, block: GeoJsonSource.Builder.() -> Unit): GeoJsonSource = GeoJsonSource.Builder(id).apply(block).build()

/** Raster tiles. */
class RasterSource(builder: Builder) : Source(builder.sourceId) {
    init {
        properties.putAll(builder.properties)
    }

    override fun getType(): String = "raster"

    /** Whether tiles are kept out of the disk cache. */
    fun volatile(value: Boolean = false): RasterSource = apply { setProperty("volatile", Value(value)) }

    class Builder(val sourceId: String) {
        internal val properties = LinkedHashMap<String, Value>()

        fun tileSet(tileSet: TileSet): Builder = apply {
            properties["tilejson"] = Value(tileSet.tilejson)
            properties["tiles"] = Value(tileSet.tiles.map { Value(it) })
        }
        fun tileSize(value: Long = 512L): Builder = apply { properties["tileSize"] = Value(value) }
        fun tiles(value: List<String>): Builder = apply { properties["tiles"] = Value(value.map { Value(it) }) }
        fun build(): RasterSource = RasterSource(this)
    }
}
