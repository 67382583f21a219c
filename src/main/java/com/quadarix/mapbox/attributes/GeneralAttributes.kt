package com.quadarix.mapbox.attributes

/** Names of feature properties the renderer writes and the click handling reads. */
enum class GeneralAttributes(val attribute: String) {
    /** Whether the location of a feature can be selected. */
    SELECTABLE("selectable"),
}
