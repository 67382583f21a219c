/*
 * Gson reads the JSON object under the key deeplink into a DeepLinkResponse.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class ReservationDeepLinkResponse(
    @SerializedName("deeplink")
    val deepLink: DeepLinkResponse
)
