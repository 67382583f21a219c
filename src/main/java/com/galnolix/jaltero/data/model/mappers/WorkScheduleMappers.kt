/*
 * Builds a domain WorkSchedule from the network model through a static method that Java can call.
 * The steps match the toWorkSchedule extension in WorkScheduleMapping, including the
 * Monday-to-Sunday order and the FREE default for null days.
 */
package com.galnolix.jaltero.data.model.mappers

import com.galnolix.jaltero.data.model.WorkSchedule
import com.galnolix.jaltero.data.model.WorkScheduleWeekDay
import com.galnolix.jaltero.data.model.network.workschedule.WorkScheduleApiModel

object WorkScheduleMappers {

    @JvmStatic
    fun toWorkSchedule(workScheduleApiModel: WorkScheduleApiModel): WorkSchedule {
        val workSchedule = WorkSchedule()
        val workScheduleWeekDays: MutableList<WorkScheduleWeekDay> = ArrayList()
        // Insertion order fixes the index of each day, Monday 0 through Sunday 6, and
        // toWorkScheduleRequest reads the days back by those indices.
        workScheduleWeekDays.add(workScheduleApiModel.monday.toWorkScheduleWeekDay())
        workScheduleWeekDays.add(workScheduleApiModel.tuesday.toWorkScheduleWeekDay())
        workScheduleWeekDays.add(workScheduleApiModel.wednesday.toWorkScheduleWeekDay())
        workScheduleWeekDays.add(workScheduleApiModel.thursday.toWorkScheduleWeekDay())
        workScheduleWeekDays.add(workScheduleApiModel.friday.toWorkScheduleWeekDay())
        workScheduleWeekDays.add(workScheduleApiModel.saturday.toWorkScheduleWeekDay())
        workScheduleWeekDays.add(workScheduleApiModel.sunday.toWorkScheduleWeekDay())
        workSchedule.workScheduleWeekDays = workScheduleWeekDays
        return workSchedule
    }
}
