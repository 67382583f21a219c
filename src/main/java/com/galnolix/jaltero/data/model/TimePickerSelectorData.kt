/*
 * Holds time picker labels paired with their time index values.
 */
package com.galnolix.jaltero.data.model

data class TimePickerSelectorData(
    val displayValues: List<String>,
    val timeIndices: List<Int>
)
