/*
 * Holds one app update announcement and writes it to an Android Parcel so it can be passed between
 * components. writeToParcel and Creator.createFromParcel must handle the fields in exactly the
 * same order. The nullable announcement is stored as a presence flag followed by the value.
 * CREATOR is the entry point the Parcel machinery uses to rebuild instances.
 */
package com.galnolix.jaltero.data.model.network

import android.os.Parcel
import android.os.Parcelable

data class AppUpdateInfo(
        val id: Int = BASE_VALUE_ID,
        val title: String = "",
        val body: String = "",
        val actionLabel: String = "",
        val actionUrl: String = "",
        val announcement: Int? = null,
        val platform: String = "",
        val appVersion: String = ""
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(title)
        out.writeString(body)
        out.writeString(actionLabel)
        out.writeString(actionUrl)
        // Presence flag first, then the value
        if (announcement == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(announcement)
        }
        out.writeString(platform)
        out.writeString(appVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AppUpdateInfo> {
        override fun createFromParcel(parcel: Parcel): AppUpdateInfo {
            // Kotlin evaluates arguments from left to right, so the reads follow the write order.
            // The announcement argument reads the flag first and reads a value only when the flag
            // is nonzero. The !! calls hold because every string field is non-null when written.
            return AppUpdateInfo(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AppUpdateInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * -1 is the id used when none is supplied.
         */
        const val BASE_VALUE_ID: Int = -1

        @JvmField
        val CREATOR: Parcelable.Creator<AppUpdateInfo> = Creator()
    }
}
