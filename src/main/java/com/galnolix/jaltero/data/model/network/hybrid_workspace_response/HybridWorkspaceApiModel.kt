/*
 * Gson model for one hybrid workspace: its colleagues, optional country codes, and two integer
 * time fields read directly from their JSON keys.
 */
package com.galnolix.jaltero.data.model.network.hybrid_workspace_response

import com.google.gson.annotations.SerializedName

data class HybridWorkspaceApiModel(
    @SerializedName("users")
    val colleagues: List<HybridWorkspaceColleagueApiModel>,
    @SerializedName("country_codes")
    val countryCodes: List<String>?,
    @SerializedName("time_difference")
    val timeDifference: Int,
    @SerializedName("timezone_offset")
    val timezoneOffset: Int,
)
