/*
 * Wraps the notification_settings JSON array as a list of setting entries.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class NotificationSettingsResponse(
    @SerializedName("notification_settings")
    val notificationSettings: List<NotificationSettingResponse>
)
