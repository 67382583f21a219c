/*
 * Request body carrying a single seen flag for a notification.
 */
package com.galnolix.jaltero.data.model.network.request

data class NotificationSeenRequest(
    val seen: Boolean
)
