// Stand-in for Mapbox Maps SDK v11 (bindgen, not served): written from the SDK's calls.
package com.mapbox.bindgen

/** Either a value or an error. */
class Expected<E, V> private constructor(val error: E?, val value: V?) {
    val isValue: Boolean get() = error == null
    val isError: Boolean get() = error != null

    override fun toString(): String = if (isError) "Expected(error=$error)" else "Expected(value=$value)"

    companion object {
        @JvmStatic
        fun <E, V> value(value: V): Expected<E, V> = Expected(null, value)

        @JvmStatic
        fun <E, V> error(error: E): Expected<E, V> = Expected(error, null)
    }
}
