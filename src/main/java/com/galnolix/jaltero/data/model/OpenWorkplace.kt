/*
 * Notification action type OPEN_WORKPLACE, recognised by NotificationActionType.fromTypeString.
 */
package com.galnolix.jaltero.data.model

data class OpenWorkplace(override val type: String = "OPEN_WORKPLACE") : NotificationActionType()
