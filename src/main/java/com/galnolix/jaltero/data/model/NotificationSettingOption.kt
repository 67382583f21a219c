/*
 * One choice for a notification setting: shown label and stored value.
 */
package com.galnolix.jaltero.data.model

final data class NotificationSettingOption(val label: String, val value: String)
