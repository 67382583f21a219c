// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps.extension.style.layers.properties.generated

/** Layer property values; each has the style-spec string as its value. */
interface LayerProperty {
    val value: String
}

enum class Visibility(override val value: String) : LayerProperty { VISIBLE("visible"), NONE("none") }
enum class LineCap(override val value: String) : LayerProperty { BUTT("butt"), ROUND("round"), SQUARE("square") }
enum class LineJoin(override val value: String) : LayerProperty { BEVEL("bevel"), ROUND("round"), MITER("miter"), NONE("none") }
enum class CirclePitchAlignment(override val value: String) : LayerProperty { MAP("map"), VIEWPORT("viewport") }
enum class CirclePitchScale(override val value: String) : LayerProperty { MAP("map"), VIEWPORT("viewport") }
enum class IconPitchAlignment(override val value: String) : LayerProperty { MAP("map"), VIEWPORT("viewport"), AUTO("auto") }
enum class IconRotationAlignment(override val value: String) : LayerProperty { MAP("map"), VIEWPORT("viewport"), AUTO("auto") }
enum class IconTextFit(override val value: String) : LayerProperty { NONE("none"), WIDTH("width"), HEIGHT("height"), BOTH("both") }
enum class ModelType(override val value: String) : LayerProperty { COMMON_3D("common-3d"), LOCATION_INDICATOR("location-indicator") }
enum class SymbolPlacement(override val value: String) : LayerProperty { POINT("point"), LINE("line"), LINE_CENTER("line-center") }
enum class SymbolZOrder(override val value: String) : LayerProperty { AUTO("auto"), VIEWPORT_Y("viewport-y"), SOURCE("source") }
enum class TextAnchor(override val value: String) : LayerProperty {
    CENTER("center"), LEFT("left"), RIGHT("right"), TOP("top"), BOTTOM("bottom"),
    TOP_LEFT("top-left"), TOP_RIGHT("top-right"), BOTTOM_LEFT("bottom-left"), BOTTOM_RIGHT("bottom-right")
}
enum class TextJustify(override val value: String) : LayerProperty { AUTO("auto"), LEFT("left"), CENTER("center"), RIGHT("right") }
enum class TextPitchAlignment(override val value: String) : LayerProperty { MAP("map"), VIEWPORT("viewport"), AUTO("auto") }
enum class TextRotationAlignment(override val value: String) : LayerProperty { MAP("map"), VIEWPORT("viewport"), VIEWPORT_GLYPH("viewport-glyph"), AUTO("auto") }
