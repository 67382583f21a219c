/*
 * Carries a weekly schedule to send, with one nullable entry per day.
 */
package com.galnolix.jaltero.data.model.network.workschedule

/**
 * Without SerializedName, any Gson keys come from the property names, which already match the day
 * keys.
 */
data class WorkScheduleRequest(
    var monday: WorkScheduleWeekDayApiModel? = null,
    var tuesday: WorkScheduleWeekDayApiModel? = null,
    var wednesday: WorkScheduleWeekDayApiModel? = null,
    var thursday: WorkScheduleWeekDayApiModel? = null,
    var friday: WorkScheduleWeekDayApiModel? = null,
    var saturday: WorkScheduleWeekDayApiModel? = null,
    var sunday: WorkScheduleWeekDayApiModel? = null
)
