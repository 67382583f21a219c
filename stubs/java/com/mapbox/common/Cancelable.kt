// Stand-in for Mapbox common (not served): written from the SDK's calls.
package com.mapbox.common

/** A subscription or operation that can be cancelled. */
fun interface Cancelable {
    fun cancel()
}
