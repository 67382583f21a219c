/*
 * Parcelable holder of lastDayIndex and the workspace and location ids. writeToParcel and
 * createFromParcel must keep the same field order: Int lastDayIndex, Long workspaceId, Int
 * locationId. date is never stored and returns today's date as yyyy-MM-dd on each call.
 */
package app.roommode

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

/**
 * The room a device shows in room mode, kept as JSON in the preferences. lastDayIndex is the last
 * date index the date bar offers; the room opens on today's date.
 */
class RoomModeConfig(private val lastDayIndex: Int = 0) : Parcelable {

    /**
     * Both ids stay -1 until a caller sets them, since they are not constructor arguments; id()
     * returns workspaceId.
     */
    var workspaceId: Long = -1L
    var locationId: Int = -1

    fun lastDayIndex() = lastDayIndex

    fun id() = workspaceId

    fun date(): String = LocalDate.now().toString()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(lastDayIndex)
        parcel.writeLong(workspaceId)
        parcel.writeInt(locationId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomModeConfig> = object : Parcelable.Creator<RoomModeConfig> {
            override fun newArray(size: Int): Array<RoomModeConfig?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel) = RoomModeConfig(parcel.readInt()).apply {
                workspaceId = parcel.readLong()
                locationId = parcel.readInt()
            }
        }
    }
}
