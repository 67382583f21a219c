/*
 * Gson reads the JSON object under the key company into a UserCompanyInfoResponse.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class UserCompanyInfoBaseResponse(
    @SerializedName("company")
    val userCompanyInfo: UserCompanyInfoResponse
)
