// Stand-in for Mapbox Maps SDK v11 (bindgen, not served): written from the SDK's calls.
package com.mapbox.bindgen

/** The value of an Expected that carries no data. */
class None private constructor() {
    companion object {
        private val instance = None()

        @JvmStatic
        fun getInstance(): None = instance
    }
}
