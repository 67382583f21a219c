package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

/**
 * Class used to represent the QRCodeScanResponse data
 */
data class QRCodeScanResponse(
    @SerializedName("username")
    val userName: String,
    @SerializedName("otp")
    val otp: String,
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("env")
    val environment: String
)
