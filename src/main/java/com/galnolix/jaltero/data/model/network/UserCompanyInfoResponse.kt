/*
 * Holds the user's reservation and notification counts; only the auto-appear notification id is
 * nullable, so a JSON null there becomes a Kotlin null.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class UserCompanyInfoResponse(
    @SerializedName("reservation_count")
    val reservationCount: Int,
    @SerializedName("notification_count")
    val notificationCount: Int,
    @SerializedName("auto_appear_notification_id")
    val autoAppearNotificationId: Int?,
)
