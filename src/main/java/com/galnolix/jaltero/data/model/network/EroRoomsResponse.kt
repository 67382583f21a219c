/*
 * Same JSON shape as EroDesksResponse: "eroworkplaces" maps to a Hierarchy of one location.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class EroRoomsResponse(
    @SerializedName("eroworkplaces")
    val hierarchy: Hierarchy
)
