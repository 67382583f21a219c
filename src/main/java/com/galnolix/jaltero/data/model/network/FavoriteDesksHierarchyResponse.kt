/*
 * Gson model that reads the JSON "favoriteworkplaces" object into a Hierarchy.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class FavoriteDesksHierarchyResponse(
    @SerializedName("favoriteworkplaces")
    val hierarchy: Hierarchy
)
