/*
 * Top-level wrapper that Gson fills from the "teams" array of Team objects.
 */
package com.galnolix.jaltero.data.model.network.colleagues_response_v3

import com.google.gson.annotations.SerializedName

data class TeamsResponse(
    @SerializedName("teams")
    val teams: List<Team>,
)
