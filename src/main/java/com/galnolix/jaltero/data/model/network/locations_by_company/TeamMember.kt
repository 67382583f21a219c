/*
 * Gson model for one team member of a remote office; timezoneOffset is a nullable String here,
 * whereas HybridWorkspaceApiModel holds it as an Int.
 */
package com.galnolix.jaltero.data.model.network.locations_by_company

import com.google.gson.annotations.SerializedName

data class TeamMember(
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("full_name")
    val fullName: String,
    @SerializedName("image_uri")
    val imageUri: String?,
    @SerializedName("country_code")
    val countryCode: String?,
    @SerializedName("sorting_order")
    val sortingOrder: Int,
    @SerializedName("timezone_offset")
    val timezoneOffset: String?
)
