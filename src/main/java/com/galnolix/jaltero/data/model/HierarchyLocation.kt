/*
 * Top-level Gson model for a location; its name and building list are nullable, so callers must
 * handle their absence.
 */
package com.galnolix.jaltero.data.model

import com.google.gson.annotations.SerializedName

data class HierarchyLocation(
        @SerializedName("wp_count") val workspaceCount : Int,
        @SerializedName("location_name") val locationName : String?,
        @SerializedName("buildings") val buildings : MutableList<HierarchyBuilding>?
)
