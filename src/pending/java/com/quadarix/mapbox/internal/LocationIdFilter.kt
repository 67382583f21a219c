package com.quadarix.mapbox.internal

import com.quadarix.core.MPLocation

internal class LocationIdFilter(
    val location: MPLocation,
) : (tc.a_2.c_2) -> Unit {
    /**
     * Applies this location's id to the given builder and then calls h() on it.
     */
    override fun invoke(eq: tc.a_2.c_2) {
        with (eq) {
            k(location.locationId)
            h()
        }
    }
}
