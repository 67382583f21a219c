package com.galnolix.jaltero.data.model

/**
 * Holds an hour count and a minute count as plain ints, with no range checks.
 */
data class HoursAndMinutes(
    val hours: Int,
    val minutes: Int
)
