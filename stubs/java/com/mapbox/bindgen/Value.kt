// Stand-in for Mapbox Maps SDK v11 (bindgen, not served): written from the SDK's calls.
package com.mapbox.bindgen

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * A JSON-like value: null, a string, number, boolean, a list of values or a map of values.
 * Style properties, expressions and configuration are passed to the map as values.
 */
open class Value protected constructor(private val data: Any?, @Suppress("UNUSED_PARAMETER") marker: Unit) {
    constructor(value: String) : this(value, Unit)
    constructor(value: Long) : this(value, Unit)
    constructor(value: Double) : this(value, Unit)
    constructor(value: Boolean) : this(value, Unit)
    constructor(value: HashMap<String, Value>) : this(LinkedHashMap(value), Unit)
    constructor(value: List<Value>) : this(ArrayList(value), Unit)

    /** The wrapped String, Long, Double, Boolean, List<Value>, Map<String, Value> or null. */
    open val contents: Any?
        get() = data

    open fun toJsonElement(): JsonElement = when (val c = contents) {
        null -> JsonNull.INSTANCE
        is String -> JsonPrimitive(c)
        is Number -> JsonPrimitive(c)
        is Boolean -> JsonPrimitive(c)
        is List<*> -> JsonArray().apply { c.forEach { add((it as? Value)?.toJsonElement() ?: JsonNull.INSTANCE) } }
        is Map<*, *> -> JsonObject().apply { c.forEach { (k, v) -> add(k.toString(), (v as? Value)?.toJsonElement() ?: JsonNull.INSTANCE) } }
        else -> JsonPrimitive(c.toString())
    }

    open fun toJson(): String = Gson().toJson(toJsonElement())

    override fun toString(): String = toJson()

    override fun equals(other: Any?): Boolean = other is Value && toJson() == other.toJson()

    override fun hashCode(): Int = toJson().hashCode()

    companion object {
        @JvmStatic
        fun nullValue(): Value = Value(null, Unit)

        @JvmStatic
        fun valueOf(value: String): Value = Value(value)

        @JvmStatic
        fun valueOf(value: Boolean): Value = Value(value)

        @JvmStatic
        fun valueOf(value: Long): Value = Value(value)

        @JvmStatic
        fun valueOf(value: Int): Value = Value(value.toLong())

        @JvmStatic
        fun valueOf(value: Double): Value = Value(value)

        @JvmStatic
        fun valueOf(value: List<Value>): Value = Value(value)

        @JvmStatic
        fun valueOf(value: HashMap<String, Value>): Value = Value(value)

        /** Parses JSON text into a value. */
        @JvmStatic
        fun fromJson(json: String): Expected<String, Value> = try {
            Expected.value(fromJsonElement(com.google.gson.JsonParser.parseString(json)))
        } catch (e: Exception) {
            Expected.error(e.message ?: "invalid JSON")
        }

        @JvmStatic
        fun fromJsonElement(e: JsonElement?): Value = when {
            e == null || e.isJsonNull -> nullValue()
            e.isJsonArray -> Value(e.asJsonArray.map { fromJsonElement(it) })
            e.isJsonObject -> Value(HashMap<String, Value>().apply { e.asJsonObject.entrySet().forEach { put(it.key, fromJsonElement(it.value)) } })
            e.asJsonPrimitive.isBoolean -> Value(e.asBoolean)
            e.asJsonPrimitive.isNumber -> {
                val n = e.asNumber.toString()
                if (n.contains('.') || n.contains('e') || n.contains('E')) Value(e.asDouble) else Value(e.asLong)
            }
            else -> Value(e.asString)
        }
    }
}
