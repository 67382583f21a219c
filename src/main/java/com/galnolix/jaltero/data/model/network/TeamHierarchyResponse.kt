/*
 * Wraps the single Hierarchy that Gson reads from the JSON key hierarchy.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class TeamHierarchyResponse(
    @SerializedName("hierarchy")
    val hierarchy: Hierarchy
)
