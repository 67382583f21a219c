/*
 * Converts work schedules in both directions between the network day models and the domain
 * WorkScheduleWeekDay list. Reading builds seven days, Monday first, and trims times to "HH:mm".
 * Writing reads list positions 0 to 6 back into request slots, adds ":00" to times and sends FREE
 * days as null. The JvmName sets the Java facade class to WorkScheduleMappersKt.
 */
@file:JvmName("WorkScheduleMappersKt")

package com.galnolix.jaltero.data.model.mappers

import com.galnolix.jaltero.data.model.WorkSchedule
import com.galnolix.jaltero.data.model.WorkScheduleType
import com.galnolix.jaltero.data.model.WorkScheduleWeekDay
import com.galnolix.jaltero.data.model.network.workschedule.WorkScheduleApiModel
import com.galnolix.jaltero.data.model.network.workschedule.WorkScheduleRequest
import com.galnolix.jaltero.data.model.network.workschedule.WorkScheduleWeekDayApiModel

fun WorkScheduleApiModel.toWorkSchedule(): WorkSchedule {
    val workSchedule = WorkSchedule()
    val workScheduleWeekDays: MutableList<WorkScheduleWeekDay> = ArrayList()
    workScheduleWeekDays.add(this.monday.toWorkScheduleWeekDay())
    workScheduleWeekDays.add(this.tuesday.toWorkScheduleWeekDay())
    workScheduleWeekDays.add(this.wednesday.toWorkScheduleWeekDay())
    workScheduleWeekDays.add(this.thursday.toWorkScheduleWeekDay())
    workScheduleWeekDays.add(this.friday.toWorkScheduleWeekDay())
    workScheduleWeekDays.add(this.saturday.toWorkScheduleWeekDay())
    workScheduleWeekDays.add(this.sunday.toWorkScheduleWeekDay())
    workSchedule.workScheduleWeekDays = workScheduleWeekDays
    return workSchedule
}

/**
 * getOrNull keeps short lists from failing: a list of five days sends null for Saturday and
 * Sunday, and any entries after index 6 are dropped.
 */
fun WorkSchedule.toWorkScheduleRequest(): WorkScheduleRequest {
    val workScheduleRequest =
        WorkScheduleRequest(
            this.workScheduleWeekDays.getOrNull(0)?.toWorkScheduleApiModel(),
            this.workScheduleWeekDays.getOrNull(1)?.toWorkScheduleApiModel(),
            this.workScheduleWeekDays.getOrNull(2)?.toWorkScheduleApiModel(),
            this.workScheduleWeekDays.getOrNull(3)?.toWorkScheduleApiModel(),
            this.workScheduleWeekDays.getOrNull(4)?.toWorkScheduleApiModel(),
            this.workScheduleWeekDays.getOrNull(5)?.toWorkScheduleApiModel(),
            this.workScheduleWeekDays.getOrNull(6)?.toWorkScheduleApiModel()
        )
    return workScheduleRequest
}

/**
 * A FREE day becomes null, so it is sent as an absent day. Other days get seconds added, so
 * "08:30" is sent as "08:30:00". office is 1 only for OFFICE and 0 for HYBRID.
 */
private fun WorkScheduleWeekDay.toWorkScheduleApiModel(): WorkScheduleWeekDayApiModel? {
    return if (workScheduleType != WorkScheduleType.FREE) {
        WorkScheduleWeekDayApiModel(
            from = workHoursFrom + ":00",
            till = workHoursTill + ":00",
            office = if (workScheduleType == WorkScheduleType.OFFICE) 1 else 0
        )
    } else null
}

/**
 * This reverses toWorkScheduleApiModel. A null day reads as FREE, office 1 reads as OFFICE, and
 * office 0 reads as HYBRID.
 */
internal fun WorkScheduleWeekDayApiModel?.toWorkScheduleWeekDay(): WorkScheduleWeekDay {
    val workScheduleType =
            if (this == null) {
                WorkScheduleType.FREE
            } else {
                if (this.office > 0) {
                    WorkScheduleType.OFFICE
                } else {
                    WorkScheduleType.HYBRID
                }
            }
    // substring(0, 5) turns "08:30:00" into "08:30", so the string needs at least five characters
    // or it throws. A null day or time falls back to 09:00–17:00, so FREE days still carry those
    // hours.
    val from = this?.from?.substring(0, 5)
        ?: "09:00"
    val till = this?.till?.substring(0, 5)
        ?: "17:00"
    return WorkScheduleWeekDay(workScheduleType, from, till)
}
