/*
 * Gson maps the "eroworkplaces" JSON key to a Hierarchy holding one location.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class EroDesksResponse(
    @SerializedName("eroworkplaces")
    val hierarchy: Hierarchy
)
