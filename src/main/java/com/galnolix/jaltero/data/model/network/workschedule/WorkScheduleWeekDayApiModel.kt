/*
 * Describes one day's hours as unparsed HH:mm:ss strings plus an office number, falling back to
 * 09:00:00–17:00:00 and office 0 when a value is omitted.
 */
package com.galnolix.jaltero.data.model.network.workschedule

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WorkScheduleWeekDayApiModel(
    @SerializedName("from")
    var from: String = "09:00:00",
    @SerializedName("till")
    var till: String = "17:00:00",
    @SerializedName("office")
    var office: Int = 0
) : Serializable
