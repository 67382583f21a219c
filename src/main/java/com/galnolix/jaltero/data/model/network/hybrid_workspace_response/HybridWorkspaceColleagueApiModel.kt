/*
 * Gson model for one colleague in a hybrid workspace; the availability bounds stay raw strings and
 * are not parsed here, so callers handle any date or time format.
 */
package com.galnolix.jaltero.data.model.network.hybrid_workspace_response

import com.google.gson.annotations.SerializedName

data class HybridWorkspaceColleagueApiModel(
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("full_name")
    val fullName: String,
    @SerializedName("image_uri")
    val imageUri: String,
    @SerializedName("user_sub")
    val userSub: String,
    @SerializedName("available_from")
    val availableFrom: String,
    @SerializedName("available_till")
    val availableTill: String
)
