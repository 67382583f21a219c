/*
 * Describes a 2D location puck with optional top, bearing and shadow images, an optional scale
 * expression and an opacity defaulting to 1. The data can be written to and rebuilt from a Parcel,
 * which requires writeToParcel and Creator.createFromParcel to handle the fields in the same
 * order.
 */
package app.mapbox.location

import android.os.Parcel
import android.os.Parcelable
import com.mapbox.maps.ImageHolder

data class LocationPuck2D(
    val topImage: ImageHolder? = null,
    val bearingImage: ImageHolder? = null,
    val shadowImage: ImageHolder? = null,
    val scaleExpression: String? = null,
    val opacity: Float = 1.0f
) : LocationPuck() {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each image is written as an int flag, 0 for null and 1 for present, followed by its parcel
     * data only when present; example: top null, bearing set, shadow null writes 0, 1, the bearing
     * data, 0.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        if (topImage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            topImage.writeToParcel(out, flag)
        }

        if (bearingImage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            bearingImage.writeToParcel(out, flag)
        }

        if (shadowImage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            shadowImage.writeToParcel(out, flag)
        }

        // writeString accepts null, so scaleExpression needs no separate flag.
        out.writeString(scaleExpression)
        out.writeFloat(opacity)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationPuck2D> = Creator()
    }

    class Creator : Parcelable.Creator<LocationPuck2D> {
        override fun createFromParcel(parcel: Parcel): LocationPuck2D {
            // Arguments are evaluated in order, which matches the write order; any nonzero flag
            // means an image follows.
            return LocationPuck2D(
                topImage = if (parcel.readInt() != 0) ImageHolder.CREATOR.createFromParcel(parcel) else null,
                bearingImage = if (parcel.readInt() != 0) ImageHolder.CREATOR.createFromParcel(parcel) else null,
                shadowImage = if (parcel.readInt() != 0) ImageHolder.CREATOR.createFromParcel(parcel) else null,
                scaleExpression = parcel.readString(),
                opacity = parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<LocationPuck2D?> = arrayOfNulls(size)
    }
}
