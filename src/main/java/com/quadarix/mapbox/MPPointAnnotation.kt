/*
 * Exposes a string id as an MPIMarker; only the two-argument constructor sets it, so getId
 * otherwise throws.
 */
package com.quadarix.mapbox

import com.mapbox.geojson.FeatureCollection
import com.quadarix.core.models.MPIMarker

class MPPointAnnotation(): MPIMarker {
    private lateinit var mId: String

    override fun getId(): String = mId

    constructor(featureCollection: FeatureCollection, id: String) : this() {
        this.mId = id
    }
}
