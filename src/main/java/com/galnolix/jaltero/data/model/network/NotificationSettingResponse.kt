/*
 * Holds one notification setting parsed by Gson: its key, title and body text, the current
 * push_value, and the push_options it offers.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class NotificationSettingResponse(
    @SerializedName("key")
    val key: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("body")
    val body: String,
    @SerializedName("push_value")
    val pushValue: String,
    @SerializedName("push_options")
    val pushOptions: List<NotificationSettingOptionResponse>
)
