/*
 * Notification action type OPEN_URL, recognised by NotificationActionType.fromTypeString.
 */
package com.galnolix.jaltero.data.model

data class OpenURL(override val type: String = "OPEN_URL") : NotificationActionType()
