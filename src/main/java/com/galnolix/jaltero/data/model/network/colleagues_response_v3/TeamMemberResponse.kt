/*
 * Wraps the "users" array, parsing each element as a TeamMemberApiModel.
 */
package com.galnolix.jaltero.data.model.network.colleagues_response_v3

import com.google.gson.annotations.SerializedName

data class TeamMemberResponse(
    @SerializedName("users")
    val users: List<TeamMemberApiModel>
)
