/*
 * Holds one deep link read from JSON as three strings: platform, type and uri.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class DeepLinkResponse(
    @SerializedName("platform")
    val platform: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("uri")
    val uri: String
)
