/*
 * Gson wrapper that holds the Hierarchy found under the JSON key "hierarchy".
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class ColleagueDesksAndSurroundingDesksResponse (
        @SerializedName("hierarchy")
    val hierarchy: Hierarchy
)
