/*
 * Has the same shape as TeamHierarchyResponse: one Hierarchy under the hierarchy key.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class TeamZoneResponse(
    @SerializedName("hierarchy")
    val hierarchy: Hierarchy
)
