/*
 * Notification action type whose type string defaults to empty.
 */
package com.galnolix.jaltero.data.model

data class Undefined(override val type: String = "") : NotificationActionType()
