/*
 * Gson-mapped team record with a user count, timestamps kept as raw strings, shared and public
 * stored as Int, and Boolean member and admin flags, which can be reduced to a TeamFilter.
 */
package com.galnolix.jaltero.data.model.network.colleagues_response_v3

import com.galnolix.jaltero.data.model.TeamFilter
import com.google.gson.annotations.SerializedName

data class Team(
    @SerializedName("id")
    val id: Int,
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("user_count")
    val userCount: Int,
    @SerializedName("shared")
    val shared: Int,
    @SerializedName("public")
    val `public`: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("member")
    val member: Boolean,
    @SerializedName("admin")
    val admin: Boolean
){
    fun isAdmin() = admin
    fun isMyTeam() = member
    /**
     * Builds the filter from the id, the name and the member flag (read through isMyTeam); every
     * other field is dropped.
     */
    fun toTeamFilter() = TeamFilter(
        id = id,
        name = name,
        isMyTeam = isMyTeam()
    )
}
