/*
 * Models a team member's availability and location, and sorts each member into one of three
 * location groups. The group is chosen once when the object is built: any booked location comes
 * first, then an upcoming availability window, otherwise outside work hours. The group id, the
 * display name and the time-range text all branch on that group, and every location-based value
 * reads only the first entry of locations. Parcelling is written by hand, so writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order.
 */
package com.galnolix.jaltero.data.model

import kotlinx.parcelize.parcelableCreator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.evviza.sliceText
import com.vodafone.officespaces.R

data class TeamMemberV3(
    val id: Int,
    val fullName: String = "",
    val imageUri: String = "",
    val availableFrom: String = "",
    val availableFromUtc: String = "",
    val availablePast: Boolean = true,
    val availableTill: String = "",
    val availableTillUtc: String = "",
    val countryCode: String = "",
    val email: String = "",
    val locations: List<TeamMemberLocationV3> = emptyList(),
    val phone: String = "",
    val sub: String = "",
    val timeDifference: Int,
    val timezone: String,
    val workSchedule: WorkSchedule
) : Parcelable {

    // A booked location wins; otherwise the member is either in working hours (hybrid) or outside them
    val locationGroupType =
        if (locations.isNotEmpty()) LocationGroupType.PHYSICAL_LOCATION
        else if (availableFrom.isNotBlank() && !availablePast) LocationGroupType.HYBRID_WORKSPACE
        else LocationGroupType.OUTSIDE_WORK_HOURS

    /**
     * Computed once at construction, like locationGroupType. Hybrid members are grouped by
     * country, so two members with countryCode "DE", no locations and availablePast false share
     * the group id "DE". Outside-hours members, and a location with no id, fall back to "0".
     */
    val locationGroupId =
        when (locationGroupType) {
            LocationGroupType.OUTSIDE_WORK_HOURS -> "0"
            LocationGroupType.HYBRID_WORKSPACE ->  countryCode
            LocationGroupType.PHYSICAL_LOCATION -> locations.firstOrNull()?.locationId?.toString() ?: "0"
        }

    /**
     * Needs a Context only to resolve the two fixed string resources; a physical location shows
     * its own name instead, or "" if there is none.
     */
    fun getLocationGroupName(context: Context): String {
        return when (locationGroupType) {
            LocationGroupType.OUTSIDE_WORK_HOURS -> context.getString(R.string.outside_working_hours)
            LocationGroupType.HYBRID_WORKSPACE -> context.getString(R.string.hybrid_workspace)
            LocationGroupType.PHYSICAL_LOCATION -> locations.firstOrNull()?.locationName ?: ""
        }
    }

    /**
     * Stored at construction and false when there are no locations.
     */
    val hasMap =
        locations.firstOrNull()?.hasMap ?: false

    /**
     * -1 means no location; unlike the stored properties above, this getter re-reads locations on
     * each access.
     */
    val locationId : Int
        get() = locations.firstOrNull()?.locationId ?: -1

    val workspaceCode : String
        get() = locations.firstOrNull()?.workspaceCode ?: ""

    /**
     * Hybrid shows the member's own availability window, physical shows the first reservation's
     * window, and both slice each time with the range 0..4; outside hours gives "".
     */
    val fromTillString : String
        get() = when(locationGroupType) {
            LocationGroupType.OUTSIDE_WORK_HOURS -> ""
            LocationGroupType.HYBRID_WORKSPACE -> "${availableFrom.sliceText(0..4)} - ${availableTill.sliceText(0..4)}"
            LocationGroupType.PHYSICAL_LOCATION -> {
                val firstLoc = locations.firstOrNull()
                firstLoc?.let {
                    "${firstLoc.reservationFrom.sliceText(0..4)} - ${firstLoc.reservationTill.sliceText(0..4)}"
                } ?: ""
            }
        }

    /**
     * The boolean is written as 1 or 0, and locations is prefixed by its size so the reader knows
     * how many entries follow. Any change in order here must be mirrored in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(fullName)
        parcel.writeString(imageUri)
        parcel.writeString(availableFrom)
        parcel.writeString(availableFromUtc)
        parcel.writeInt(if (availablePast) 1 else 0)
        parcel.writeString(availableTill)
        parcel.writeString(availableTillUtc)
        parcel.writeString(countryCode)
        parcel.writeString(email)
        parcel.writeInt(locations.size)
        locations.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(phone)
        parcel.writeString(sub)
        parcel.writeInt(timeDifference)
        parcel.writeString(timezone)
        workSchedule.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TeamMemberV3> {

        /**
         * Each string is asserted non-null; this holds because every String field is non-nullable,
         * so writeToParcel never writes a null.
         */
        override fun createFromParcel(parcel: Parcel): TeamMemberV3 {
            val id = parcel.readInt()
            val fullName = parcel.readString()!!
            val imageUri = parcel.readString()!!
            val availableFrom = parcel.readString()!!
            val availableFromUtc = parcel.readString()!!
            val availablePast = parcel.readInt() != 0
            val availableTill = parcel.readString()!!
            val availableTillUtc = parcel.readString()!!
            val countryCode = parcel.readString()!!
            val email = parcel.readString()!!
            val locationsSize = parcel.readInt()
            // Reads exactly the number of entries that were written, with the same location
            // creator that matches the per-element writeToParcel.
            val locations = buildList {
                repeat(locationsSize) { add(TeamMemberLocationV3.CREATOR.createFromParcel(parcel)) }
            }
            val phone = parcel.readString()!!
            val sub = parcel.readString()!!
            val timeDifference = parcel.readInt()
            val timezone = parcel.readString()!!
            // The work schedule is read last because it was written last.
            val workSchedule = parcelableCreator<WorkSchedule>().createFromParcel(parcel)

            return TeamMemberV3(
                id, fullName, imageUri, availableFrom, availableFromUtc, availablePast,
                availableTill, availableTillUtc, countryCode, email, locations, phone, sub,
                timeDifference, timezone, workSchedule
            )
        }

        override fun newArray(size: Int): Array<TeamMemberV3?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamMemberV3> = Creator()
    }
}
