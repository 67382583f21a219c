/*
 * Holds one colleague's reservation at a location and workspace, and moves it between Android
 * components as a Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, with distanceToUser added last. updateDistanceToUser fills that
 * distance from a point the caller supplies.
 */
package com.galnolix.jaltero.data.model

import android.os.Parcel
import android.os.Parcelable
import com.quadarix.core.MPPoint

/**
 * Where a colleague has a reservation: the location, the workspace and its times.
 */
data class TeamMemberLocationV3(
    val countryCode: String,
    val locationId: Int,
    val locationName: String,
    val reservationFrom: String,
    val reservationFromUtc: String,
    val reservationTill: String,
    val reservationTillUtc: String,
    val timeDifference: Int,
    val timezone: String,
    val workspaceCode: String,
    val workspaceId: Int,
    val zoneId: Int,
    val floorId: Int,
    val hasMaps: Boolean,
    val isFavorite: Boolean,
    val locationInUserCountry: Int,
    val sequence: Int,
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    /**
     * Another name for hasMaps, read from the same field.
     */
    val hasMap: Boolean
        get() = hasMaps

    /** Kilometres to the user, set by [updateDistanceToUser]. */
    var distanceToUser: Double = 0.0

    fun updateDistanceToUser(userLocation: MPPoint) {
        // Divides the distanceTo result by 1000, so 2500 becomes 2.5. distanceToUser is outside
        // the primary constructor, so the data class equals, hashCode and copy ignore it, and a
        // copy starts again at 0.0.
        distanceToUser = userLocation.distanceTo(MPPoint(latitude, longitude)) / 1000
    }

    /**
     * Booleans come back from ints, 1 meaning true. Every string field is non-null, so a null
     * string read here throws on the !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt(),
        parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt(),
        parcel.readInt() == 1, parcel.readInt() == 1, parcel.readInt(), parcel.readInt(),
        parcel.readDouble(), parcel.readDouble()
    ) {
        // This body runs after the primary constructor has taken its fields, so it reads the last
        // double, which matches the final write.
        distanceToUser = parcel.readDouble()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryCode)
        parcel.writeInt(locationId)
        parcel.writeString(locationName)
        parcel.writeString(reservationFrom)
        parcel.writeString(reservationFromUtc)
        parcel.writeString(reservationTill)
        parcel.writeString(reservationTillUtc)
        parcel.writeInt(timeDifference)
        parcel.writeString(timezone)
        parcel.writeString(workspaceCode)
        parcel.writeInt(workspaceId)
        parcel.writeInt(zoneId)
        parcel.writeInt(floorId)
        // Booleans are written as the ints 1 or 0, which the == 1 checks on reading turn back into
        // booleans.
        parcel.writeInt(if (hasMaps) 1 else 0)
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(locationInUserCountry)
        parcel.writeInt(sequence)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeDouble(distanceToUser)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TeamMemberLocationV3> {
            override fun createFromParcel(parcel: Parcel) = TeamMemberLocationV3(parcel)
            override fun newArray(size: Int): Array<TeamMemberLocationV3?> = arrayOfNulls(size)
        }
    }
}
