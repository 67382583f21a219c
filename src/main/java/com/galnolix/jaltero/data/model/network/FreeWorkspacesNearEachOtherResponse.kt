/*
 * Gson model that reads the JSON "available" object into a Hierarchy.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class FreeWorkspacesNearEachOtherResponse(
    @SerializedName("available")
    val hierarchy: Hierarchy
)
