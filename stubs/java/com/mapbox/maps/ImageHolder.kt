// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

/** An image given as a drawable resource id or as a bitmap (e.g. for the location puck). */
class ImageHolder private constructor(val drawableId: Int?, val bitmap: Bitmap?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(drawableId ?: -1)
        dest.writeInt(if (bitmap != null) 1 else 0)
        bitmap?.writeToParcel(dest, flags)
    }

    companion object {
        @JvmStatic
        fun from(drawableId: Int): ImageHolder = ImageHolder(drawableId, null)

        @JvmStatic
        fun from(bitmap: Bitmap): ImageHolder = ImageHolder(null, bitmap)

        @JvmField
        val CREATOR: Parcelable.Creator<ImageHolder> = object : Parcelable.Creator<ImageHolder> {
            override fun createFromParcel(parcel: Parcel): ImageHolder {
                val id = parcel.readInt()
                val bitmap = if (parcel.readInt() == 1) Bitmap.CREATOR.createFromParcel(parcel) else null
                return ImageHolder(if (id == -1) null else id, bitmap)
            }

            override fun newArray(size: Int): Array<ImageHolder?> = arrayOfNulls(size)
        }
    }
}
