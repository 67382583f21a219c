/*
 * A notification setting, its options and currently chosen value.
 */
package com.galnolix.jaltero.data.model

final data class NotificationSetting(val key: String, val title: String, val body: String, val selectedValue: String, val options: List<NotificationSettingOption>)

/**
 * Returns the first option index matching selectedValue, or -1 if none.
 */
fun NotificationSetting.getIndexOfSelectedOption(): Int {
  options.forEachIndexed { index, option ->
    if (selectedValue == option.value) {
      return index
    }
  }
  return -1
}
