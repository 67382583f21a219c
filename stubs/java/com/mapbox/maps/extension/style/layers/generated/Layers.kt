// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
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
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/** Icons and text at points. */
class SymbolLayer(override val layerId: String, val sourceId: String) : Layer() {
    /**
     * Every layer class in this file can only set properties, whereas the SDK's generated layers
     * also have a getter for each property, such as the icon size or text colour.
     */
    override val sourceIdOrNull: String? get() = sourceId
    override fun getType(): String = "symbol"

    override fun visibility(visibility: Visibility): SymbolLayer = apply { super.visibility(visibility) }
    override fun slot(slot: String): SymbolLayer = apply { super.slot(slot) }
    override fun filter(filter: Expression): SymbolLayer = apply { super.filter(filter) }

    fun iconAllowOverlap(iconAllowOverlap: Boolean = false): SymbolLayer = apply { setProperty("icon-allow-overlap", iconAllowOverlap) }
    fun iconAnchor(iconAnchor: Expression): SymbolLayer = apply { setProperty("icon-anchor", iconAnchor) }
    fun iconIgnorePlacement(iconIgnorePlacement: Boolean = false): SymbolLayer = apply { setProperty("icon-ignore-placement", iconIgnorePlacement) }
    fun iconImage(iconImage: String): SymbolLayer = apply { setProperty("icon-image", iconImage) }
    fun iconImage(iconImage: Expression): SymbolLayer = apply { setProperty("icon-image", iconImage) }
    fun iconOpacity(iconOpacity: Double = 1.0): SymbolLayer = apply { setProperty("icon-opacity", iconOpacity) }
    fun iconOpacity(iconOpacity: Expression): SymbolLayer = apply { setProperty("icon-opacity", iconOpacity) }
    fun iconOptional(iconOptional: Boolean = false): SymbolLayer = apply { setProperty("icon-optional", iconOptional) }
    fun iconPitchAlignment(iconPitchAlignment: IconPitchAlignment): SymbolLayer = apply { setProperty("icon-pitch-alignment", iconPitchAlignment) }
    fun iconRotate(iconRotate: Double = 0.0): SymbolLayer = apply { setProperty("icon-rotate", iconRotate) }
    fun iconRotate(iconRotate: Expression): SymbolLayer = apply { setProperty("icon-rotate", iconRotate) }
    fun iconRotationAlignment(iconRotationAlignment: IconRotationAlignment): SymbolLayer = apply { setProperty("icon-rotation-alignment", iconRotationAlignment) }
    fun iconSize(iconSize: Double = 1.0): SymbolLayer = apply { setProperty("icon-size", iconSize) }
    fun iconSize(iconSize: Expression): SymbolLayer = apply { setProperty("icon-size", iconSize) }
    fun iconTextFit(iconTextFit: IconTextFit): SymbolLayer = apply { setProperty("icon-text-fit", iconTextFit) }
    fun symbolPlacement(symbolPlacement: SymbolPlacement): SymbolLayer = apply { setProperty("symbol-placement", symbolPlacement) }
    fun symbolSortKey(symbolSortKey: Double): SymbolLayer = apply { setProperty("symbol-sort-key", symbolSortKey) }
    fun symbolSortKey(symbolSortKey: Expression): SymbolLayer = apply { setProperty("symbol-sort-key", symbolSortKey) }
    fun symbolZElevate(symbolZElevate: Boolean = false): SymbolLayer = apply { setProperty("symbol-z-elevate", symbolZElevate) }
    fun symbolZOrder(symbolZOrder: SymbolZOrder): SymbolLayer = apply { setProperty("symbol-z-order", symbolZOrder) }
    fun textAllowOverlap(textAllowOverlap: Boolean = false): SymbolLayer = apply { setProperty("text-allow-overlap", textAllowOverlap) }
    fun textAnchor(textAnchor: TextAnchor): SymbolLayer = apply { setProperty("text-anchor", textAnchor) }
    fun textAnchor(textAnchor: Expression): SymbolLayer = apply { setProperty("text-anchor", textAnchor) }
    fun textColor(textColor: String): SymbolLayer = apply { setProperty("text-color", textColor) }
    fun textColor(textColor: Expression): SymbolLayer = apply { setProperty("text-color", textColor) }
    fun textField(textField: String): SymbolLayer = apply { setProperty("text-field", textField) }
    fun textField(textField: Expression): SymbolLayer = apply { setProperty("text-field", textField) }
    fun textFont(textFont: List<String>): SymbolLayer = apply { setProperty("text-font", textFont) }
    fun textHaloBlur(textHaloBlur: Double = 0.0): SymbolLayer = apply { setProperty("text-halo-blur", textHaloBlur) }
    fun textHaloBlur(textHaloBlur: Expression): SymbolLayer = apply { setProperty("text-halo-blur", textHaloBlur) }
    fun textHaloColor(textHaloColor: String): SymbolLayer = apply { setProperty("text-halo-color", textHaloColor) }
    fun textHaloColor(textHaloColor: Expression): SymbolLayer = apply { setProperty("text-halo-color", textHaloColor) }
    fun textHaloWidth(textHaloWidth: Double = 0.0): SymbolLayer = apply { setProperty("text-halo-width", textHaloWidth) }
    fun textHaloWidth(textHaloWidth: Expression): SymbolLayer = apply { setProperty("text-halo-width", textHaloWidth) }
    fun textIgnorePlacement(textIgnorePlacement: Boolean = false): SymbolLayer = apply { setProperty("text-ignore-placement", textIgnorePlacement) }
    fun textJustify(textJustify: TextJustify): SymbolLayer = apply { setProperty("text-justify", textJustify) }
    fun textLetterSpacing(textLetterSpacing: Double = 0.0): SymbolLayer = apply { setProperty("text-letter-spacing", textLetterSpacing) }
    fun textMaxWidth(textMaxWidth: Double = 10.0): SymbolLayer = apply { setProperty("text-max-width", textMaxWidth) }
    fun textMaxWidth(textMaxWidth: Expression): SymbolLayer = apply { setProperty("text-max-width", textMaxWidth) }
    fun textOffset(textOffset: Expression): SymbolLayer = apply { setProperty("text-offset", textOffset) }
    fun textOpacity(textOpacity: Double = 1.0): SymbolLayer = apply { setProperty("text-opacity", textOpacity) }
    fun textOpacity(textOpacity: Expression): SymbolLayer = apply { setProperty("text-opacity", textOpacity) }
    fun textOptional(textOptional: Boolean = false): SymbolLayer = apply { setProperty("text-optional", textOptional) }
    fun textPitchAlignment(textPitchAlignment: TextPitchAlignment): SymbolLayer = apply { setProperty("text-pitch-alignment", textPitchAlignment) }
    fun textRotate(textRotate: Double = 0.0): SymbolLayer = apply { setProperty("text-rotate", textRotate) }
    fun textRotate(textRotate: Expression): SymbolLayer = apply { setProperty("text-rotate", textRotate) }
    fun textRotationAlignment(textRotationAlignment: TextRotationAlignment): SymbolLayer = apply { setProperty("text-rotation-alignment", textRotationAlignment) }
    fun textSize(textSize: Double = 16.0): SymbolLayer = apply { setProperty("text-size", textSize) }
    fun textSize(textSize: Expression): SymbolLayer = apply { setProperty("text-size", textSize) }
}

/** Lines. */
class LineLayer(override val layerId: String, val sourceId: String) : Layer() {
    override val sourceIdOrNull: String? get() = sourceId
    override fun getType(): String = "line"

    override fun visibility(visibility: Visibility): LineLayer = apply { super.visibility(visibility) }
    override fun slot(slot: String): LineLayer = apply { super.slot(slot) }
    override fun filter(filter: Expression): LineLayer = apply { super.filter(filter) }

    fun lineCap(lineCap: LineCap): LineLayer = apply { setProperty("line-cap", lineCap) }
    fun lineColor(lineColor: String): LineLayer = apply { setProperty("line-color", lineColor) }
    /**
     * For a colour int the SDK sets an ["rgba", r, g, b, a] expression, but this stub sets the
     * "rgba(...)" string from colorString instead, as circleColor and circleStrokeColor do too, so
     * the stored value is a plain string, not an expression.
     */
    fun lineColor(lineColor: Int): LineLayer = apply { setProperty("line-color", colorString(lineColor)) }
    fun lineColor(lineColor: Expression): LineLayer = apply { setProperty("line-color", lineColor) }
    fun lineJoin(lineJoin: LineJoin): LineLayer = apply { setProperty("line-join", lineJoin) }
    fun lineOpacity(lineOpacity: Double = 1.0): LineLayer = apply { setProperty("line-opacity", lineOpacity) }
    fun lineOpacity(lineOpacity: Expression): LineLayer = apply { setProperty("line-opacity", lineOpacity) }
    fun lineSortKey(lineSortKey: Expression): LineLayer = apply { setProperty("line-sort-key", lineSortKey) }
    fun lineWidth(lineWidth: Double = 1.0): LineLayer = apply { setProperty("line-width", lineWidth) }
    fun lineWidth(lineWidth: Expression): LineLayer = apply { setProperty("line-width", lineWidth) }
}

/** Filled polygons. */
class FillLayer(override val layerId: String, val sourceId: String) : Layer() {
    override val sourceIdOrNull: String? get() = sourceId
    override fun getType(): String = "fill"

    override fun visibility(visibility: Visibility): FillLayer = apply { super.visibility(visibility) }
    override fun slot(slot: String): FillLayer = apply { super.slot(slot) }
    override fun filter(filter: Expression): FillLayer = apply { super.filter(filter) }

    fun fillColor(fillColor: String): FillLayer = apply { setProperty("fill-color", fillColor) }
    fun fillColor(fillColor: Expression): FillLayer = apply { setProperty("fill-color", fillColor) }
    fun fillOpacity(fillOpacity: Double = 1.0): FillLayer = apply { setProperty("fill-opacity", fillOpacity) }
    fun fillOpacity(fillOpacity: Expression): FillLayer = apply { setProperty("fill-opacity", fillOpacity) }
    fun fillSortKey(fillSortKey: Expression): FillLayer = apply { setProperty("fill-sort-key", fillSortKey) }
}

/** Extruded (3D) polygons. */
class FillExtrusionLayer(override val layerId: String, val sourceId: String) : Layer() {
    override val sourceIdOrNull: String? get() = sourceId
    override fun getType(): String = "fill-extrusion"

    override fun visibility(visibility: Visibility): FillExtrusionLayer = apply { super.visibility(visibility) }
    override fun slot(slot: String): FillExtrusionLayer = apply { super.slot(slot) }
    override fun filter(filter: Expression): FillExtrusionLayer = apply { super.filter(filter) }

    fun fillExtrusionColor(fillExtrusionColor: String): FillExtrusionLayer = apply { setProperty("fill-extrusion-color", fillExtrusionColor) }
    fun fillExtrusionColor(fillExtrusionColor: Expression): FillExtrusionLayer = apply { setProperty("fill-extrusion-color", fillExtrusionColor) }
    fun fillExtrusionHeight(fillExtrusionHeight: Double = 0.0): FillExtrusionLayer = apply { setProperty("fill-extrusion-height", fillExtrusionHeight) }
    fun fillExtrusionHeight(fillExtrusionHeight: Expression): FillExtrusionLayer = apply { setProperty("fill-extrusion-height", fillExtrusionHeight) }
    fun fillExtrusionOpacity(fillExtrusionOpacity: Double = 1.0): FillExtrusionLayer = apply { setProperty("fill-extrusion-opacity", fillExtrusionOpacity) }
    fun fillExtrusionOpacity(fillExtrusionOpacity: Expression): FillExtrusionLayer = apply { setProperty("fill-extrusion-opacity", fillExtrusionOpacity) }
}

/** 3D models at points. */
class ModelLayer(override val layerId: String, val sourceId: String) : Layer() {
    override val sourceIdOrNull: String? get() = sourceId
    override fun getType(): String = "model"

    override fun visibility(visibility: Visibility): ModelLayer = apply { super.visibility(visibility) }
    override fun slot(slot: String): ModelLayer = apply { super.slot(slot) }
    override fun filter(filter: Expression): ModelLayer = apply { super.filter(filter) }

    fun modelId(modelId: String): ModelLayer = apply { setProperty("model-id", modelId) }
    fun modelId(modelId: Expression): ModelLayer = apply { setProperty("model-id", modelId) }
    fun modelRotation(modelRotation: Expression): ModelLayer = apply { setProperty("model-rotation", modelRotation) }
    fun modelScale(modelScale: Expression): ModelLayer = apply { setProperty("model-scale", modelScale) }
    fun modelType(modelType: ModelType): ModelLayer = apply { setProperty("model-type", modelType) }
}

/** Circles at points. */
class CircleLayer(override val layerId: String, val sourceId: String) : Layer() {
    override val sourceIdOrNull: String? get() = sourceId
    override fun getType(): String = "circle"

    override fun visibility(visibility: Visibility): CircleLayer = apply { super.visibility(visibility) }
    override fun slot(slot: String): CircleLayer = apply { super.slot(slot) }
    override fun filter(filter: Expression): CircleLayer = apply { super.filter(filter) }

    fun circleColor(circleColor: String): CircleLayer = apply { setProperty("circle-color", circleColor) }
    fun circleColor(circleColor: Int): CircleLayer = apply { setProperty("circle-color", colorString(circleColor)) }
    fun circleColor(circleColor: Expression): CircleLayer = apply { setProperty("circle-color", circleColor) }
    fun circleOpacity(circleOpacity: Double = 1.0): CircleLayer = apply { setProperty("circle-opacity", circleOpacity) }
    fun circleOpacity(circleOpacity: Expression): CircleLayer = apply { setProperty("circle-opacity", circleOpacity) }
    fun circlePitchAlignment(circlePitchAlignment: CirclePitchAlignment): CircleLayer = apply { setProperty("circle-pitch-alignment", circlePitchAlignment) }
    fun circlePitchScale(circlePitchScale: CirclePitchScale): CircleLayer = apply { setProperty("circle-pitch-scale", circlePitchScale) }
    fun circleRadius(circleRadius: Double = 5.0): CircleLayer = apply { setProperty("circle-radius", circleRadius) }
    fun circleRadius(circleRadius: Expression): CircleLayer = apply { setProperty("circle-radius", circleRadius) }
    fun circleStrokeColor(circleStrokeColor: String): CircleLayer = apply { setProperty("circle-stroke-color", circleStrokeColor) }
    fun circleStrokeColor(circleStrokeColor: Int): CircleLayer = apply { setProperty("circle-stroke-color", colorString(circleStrokeColor)) }
    fun circleStrokeOpacity(circleStrokeOpacity: Double = 1.0): CircleLayer = apply { setProperty("circle-stroke-opacity", circleStrokeOpacity) }
    fun circleStrokeWidth(circleStrokeWidth: Double = 0.0): CircleLayer = apply { setProperty("circle-stroke-width", circleStrokeWidth) }
}

/** Raster tiles. */
class RasterLayer(override val layerId: String, val sourceId: String) : Layer() {
    override val sourceIdOrNull: String? get() = sourceId
    override fun getType(): String = "raster"

    override fun visibility(visibility: Visibility): RasterLayer = apply { super.visibility(visibility) }
    override fun slot(slot: String): RasterLayer = apply { super.slot(slot) }

    fun rasterOpacity(rasterOpacity: Double = 1.0): RasterLayer = apply { setProperty("raster-opacity", rasterOpacity) }
    fun rasterOpacity(rasterOpacity: Expression): RasterLayer = apply { setProperty("raster-opacity", rasterOpacity) }
    fun rasterFadeDuration(rasterFadeDuration: Double = 300.0): RasterLayer = apply { setProperty("raster-fade-duration", rasterFadeDuration) }
}

/** "rgba(r, g, b, a)" for an Android colour int, as the style specification writes colours. */
internal fun colorString(color: Int): String {
    val a = (color ushr 24 and 0xFF) / 255.0
    return "rgba(${color shr 16 and 0xFF}, ${color shr 8 and 0xFF}, ${color and 0xFF}, $a)"
}
