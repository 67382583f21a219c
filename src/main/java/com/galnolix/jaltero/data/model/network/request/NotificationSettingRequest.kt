/*
 * Sends one push setting string, which Gson writes under push_value.
 */
package com.galnolix.jaltero.data.model.network.request

import com.google.gson.annotations.SerializedName

data class NotificationSettingRequest(
    @SerializedName("push_value")
    val value: String
)
