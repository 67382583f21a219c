/*
 * Carries the user's reservation and notification counts, plus an optional notification id.
 */
package com.galnolix.jaltero.data.model

data class UserCompanyInfo(
    val reservationCount: Int,
    val notificationCount: Int,
    val showNotificationId: Int?
)
