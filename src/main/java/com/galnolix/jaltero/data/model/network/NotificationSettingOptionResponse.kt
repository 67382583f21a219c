/*
 * Holds one selectable choice for a notification setting: a display label and its value.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class NotificationSettingOptionResponse(
    @SerializedName("label")
    val label: String,
    @SerializedName("value")
    val value: String
)
