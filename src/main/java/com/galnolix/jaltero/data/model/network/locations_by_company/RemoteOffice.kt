/*
 * Remote office modeled as a CompanyLocation2 with an optional team member list; its object id is
 * fixed at -1 for every instance.
 */
package com.galnolix.jaltero.data.model.network.locations_by_company

import com.google.gson.annotations.SerializedName

import app.filter.CompanyLocation2

data class RemoteOffice(
    @SerializedName("team_members")
    val teamMembers: List<TeamMember>? = null
) : CompanyLocation2() {

    override fun getObjectId(): Int {
        return -1
    }
}
