/*
 * Gson wrapper that unwraps the JSON "location" object into a CompanyLocationResponse.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class CompanyLocationBaseResponse(
        @SerializedName("location")
    val location: CompanyLocationResponse
)
