/*
 * Says whether detail mode is off or carries a RoomModeConfig, and lets either case travel through
 * a Parcel. Each case writes its own payload and reads it back through its own CREATOR. The
 * written data has no marker telling the cases apart, so the reader must pick the CREATOR of the
 * case it expects.
 */
package com.galnolix.jaltero.ui.workspaces.detail

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import app.roommode.RoomModeConfig

sealed class DetailMode : Serializable, Parcelable {
    object Disabled : DetailMode() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes one int so that createFromParcel has exactly one value to consume, which
            // keeps the parcel position aligned for later reads.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Disabled> = object: Parcelable.Creator<Disabled> {
            override fun newArray(size: Int): Array<Disabled?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel): Disabled {
                // Returns the single shared object and reads the int only to move the parcel past
                // it.
                return Disabled.also {
                    parcel.readInt()
                }
            }
        }
    }

    data class RoomModeEnabled(val roomModeConfig: RoomModeConfig = RoomModeConfig()) : DetailMode() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The whole payload belongs to the config, so CREATOR below reads it back with the
            // config's own CREATOR.
            roomModeConfig.writeToParcel(parcel, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RoomModeEnabled> = object: Parcelable.Creator<RoomModeEnabled> {
                override fun newArray(size: Int): Array<RoomModeEnabled?> = arrayOfNulls(size)
                override fun createFromParcel(parcel: Parcel) = RoomModeEnabled(
                    RoomModeConfig.CREATOR.createFromParcel(parcel)
                )
            }
        }
    }

}
