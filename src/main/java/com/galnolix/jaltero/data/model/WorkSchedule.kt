/*
 * Parcelable work schedule whose mutable list of WorkScheduleWeekDay entries starts with seven
 * defaults; the property is a var, so both the list and its contents can change after
 * construction.
 */
package com.galnolix.jaltero.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WorkSchedule(
    var workScheduleWeekDays: MutableList<WorkScheduleWeekDay> = mutableListOf<WorkScheduleWeekDay>().apply {
        /**
         * Each add creates a separate instance, so editing one entry leaves the other six
         * untouched.
         */
        add(WorkScheduleWeekDay())
        add(WorkScheduleWeekDay())
        add(WorkScheduleWeekDay())
        add(WorkScheduleWeekDay())
        add(WorkScheduleWeekDay())
        add(WorkScheduleWeekDay())
        add(WorkScheduleWeekDay())
    }
) : Parcelable {

    // Zero means the parcelled contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Always reports a difference, even when compared with itself
    override fun equals(other: Any?): Boolean {
        return false
    }
}
