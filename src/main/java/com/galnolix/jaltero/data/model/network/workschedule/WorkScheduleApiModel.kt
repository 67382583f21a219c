/*
 * Holds a weekly work schedule as seven day entries, one for each JSON key from monday through
 * sunday, and a day that is absent stays null.
 */
package com.galnolix.jaltero.data.model.network.workschedule

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can use, and
 * Serializable holds because the day type is Serializable too.
 */
data class WorkScheduleApiModel(
    @SerializedName("monday")
    var monday: WorkScheduleWeekDayApiModel? = null,
    @SerializedName("tuesday")
    var tuesday: WorkScheduleWeekDayApiModel? = null,
    @SerializedName("wednesday")
    var wednesday: WorkScheduleWeekDayApiModel? = null,
    @SerializedName("thursday")
    var thursday: WorkScheduleWeekDayApiModel? = null,
    @SerializedName("friday")
    var friday: WorkScheduleWeekDayApiModel? = null,
    @SerializedName("saturday")
    var saturday: WorkScheduleWeekDayApiModel? = null,
    @SerializedName("sunday")
    var sunday: WorkScheduleWeekDayApiModel? = null
) : Serializable
