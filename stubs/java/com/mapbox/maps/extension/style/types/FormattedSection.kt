// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps.extension.style.types

import com.mapbox.bindgen.Value

/** A piece of formatted text: the text and its scale, fonts and colour. */
data class FormattedSection @JvmOverloads constructor(
    val text: String,
    val fontScale: Double? = null,
    val fontStack: List<String>? = null,
    val textColor: String? = null,
) {
    fun toValue(): Value {
        val options = HashMap<String, Value>()
        fontScale?.let { options["font-scale"] = Value(it) }
        fontStack?.let { stack -> options["text-font"] = Value(listOf(Value("literal"), Value(stack.map { Value(it) }))) }
        textColor?.let { options["text-color"] = Value(it) }
        return Value(listOf(Value(text), Value(options)))
    }
}
