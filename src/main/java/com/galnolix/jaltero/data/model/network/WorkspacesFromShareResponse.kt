/*
 * Gson-mapped response that pairs a company id and a location id with a workplace hierarchy, which
 * is read from the JSON key "workplaces".
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class WorkspacesFromShareResponse(
    @SerializedName("company_id")
    val companyId: Int,
    @SerializedName("location_id")
    val locationId: Int,
    @SerializedName("workplaces")
    val hierarchy: Hierarchy,
)
