/*
 * Wraps a single NotificationResponse under the JSON key "notification".
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class NotificationBaseResponse(
    @SerializedName("notification")
    val notification: NotificationResponse
)
