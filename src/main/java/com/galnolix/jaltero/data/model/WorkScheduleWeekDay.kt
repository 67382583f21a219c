/*
 * Holds one weekday's schedule, a WorkScheduleType plus start and end times kept as strings, and
 * makes it Parcelable so it can be passed through a Parcel.
 */
package com.galnolix.jaltero.data.model

import android.os.Parcel
import android.os.Parcelable

data class WorkScheduleWeekDay(var workScheduleType: WorkScheduleType = WorkScheduleType.FREE,
                               var workHoursFrom: String = "09:00",
                               var workHoursTill: String = "17:00"
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(workScheduleType.name)
        out.writeString(workHoursFrom)
        out.writeString(workHoursTill)
    }

    companion object CREATOR : Parcelable.Creator<WorkScheduleWeekDay> {
        override fun createFromParcel(parcel: Parcel) =
                with(parcel){
                    // Reads the values back in the exact order writeToParcel wrote them: type
                    // name, then from, then till. A null string fails the !!, and a name that is
                    // not a WorkScheduleType constant makes valueOf throw.
                    WorkScheduleWeekDay(WorkScheduleType.valueOf(readString()!!), readString()!!, readString()!!)
                }
        override fun newArray(size: Int) = arrayOfNulls<WorkScheduleWeekDay?>(size)
    }

}
