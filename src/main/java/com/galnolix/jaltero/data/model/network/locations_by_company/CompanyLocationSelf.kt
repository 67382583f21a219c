/*
 * Holds three reservation flags for a company location. Gson fills the private Int fields by their
 * serialized names. The public properties turn them into Booleans on each read through toBoolean.
 * Parcelable is written by hand, so the raw Ints cross Android components unchanged.
 */
package com.galnolix.jaltero.data.model.network.locations_by_company

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import extensions.toBoolean

data class CompanyLocationSelf(
    @SerializedName("reserve_desk_on_date")
    private val _reserveDeskOnDate: Int,
    @SerializedName("reserve_room_on_date")
    private val _reserveRoomOnDate: Int,
    @SerializedName("reserve_parking_spot_on_date")
    private val _reserveParkingSpotOnDate: Int
) : Parcelable {
    val reserveDeskOnDate: Boolean get() = _reserveDeskOnDate.toBoolean()
    val reserveParkingSpotOnDate: Boolean get() = _reserveParkingSpotOnDate.toBoolean()
    val reserveRoomOnDate: Boolean get() = _reserveRoomOnDate.toBoolean()

    companion object CREATOR : Parcelable.Creator<CompanyLocationSelf> {
        override fun createFromParcel(parcel: Parcel): CompanyLocationSelf {
            // Parcel reads are positional, so they must follow writeToParcel's order of desk,
            // room, then parking; swapping two would silently exchange those flags.
            return CompanyLocationSelf(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CompanyLocationSelf?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(_reserveDeskOnDate)
        parcel.writeInt(_reserveRoomOnDate)
        parcel.writeInt(_reserveParkingSpotOnDate)
    }
}
