/*
 * Holds an optional map coordinate and an optional company location, both null by default.
 */
package com.galnolix.jaltero.data.model

import com.google.android.gms.maps.model.LatLng

data class LocationInfoState(
    val latLng: LatLng? = null,
    val location: CompanyLocation? = null
)
