/*
 * Holds the NotificationResponse items Gson reads from the "notifications" JSON array.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class NotificationListResponse(
    @SerializedName("notifications")
    val notifications: List<NotificationResponse>
)
