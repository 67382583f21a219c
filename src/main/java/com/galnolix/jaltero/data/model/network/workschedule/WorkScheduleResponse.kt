/*
 * Unwraps the schedule nested under the work_schedule JSON key.
 */
package com.galnolix.jaltero.data.model.network.workschedule

import com.google.gson.annotations.SerializedName

data class WorkScheduleResponse(@SerializedName("work_schedule") val workSchedule: WorkScheduleApiModel)
