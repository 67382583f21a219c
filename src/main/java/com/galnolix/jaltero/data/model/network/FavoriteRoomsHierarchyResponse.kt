/*
 * Gson model that reads the JSON "favoriterooms" object into a Hierarchy.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class FavoriteRoomsHierarchyResponse(
    @SerializedName("favoriterooms")
    val hierarchy: Hierarchy
)
