/*
 * Makes the AutoValue time-slot value Parcelable. writeToParcel writes date, from and till as
 * strings, then writes each nullable Integer as a presence flag followed by its value. CREATOR
 * reads them back in the same order to rebuild the object through the package-private constructor,
 * so the two sides must stay in step field for field.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_TimeSlot extends $AutoValue_TimeSlot {

    public static final Parcelable.Creator<AutoValue_TimeSlot> CREATOR = new Parcelable.Creator<AutoValue_TimeSlot>() {
        @Override
        public AutoValue_TimeSlot createFromParcel(Parcel in) {
            return new AutoValue_TimeSlot(
                in.readString(), 
                in.readString(), 
                in.readString(), 
                in.readInt() == 0 ? in.readInt() : null, 
                in.readInt() == 0 ? in.readInt() : null);
        }

        @Override
        public AutoValue_TimeSlot[] newArray(int size) {
            return new AutoValue_TimeSlot[size];
        }
    };

    AutoValue_TimeSlot(
        String date,
        String from,
        String till,
        Integer reservationId,
        Integer isPast) {
        super(date, from, till, reservationId, isPast);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date());
        dest.writeString(from());
        dest.writeString(till());
        // A flag of 0 means a value follows and 1 means null, so a null reservationId writes only
        // 1 and reads back as null. The same scheme holds for isPast.
        if (reservationId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(reservationId());
        }
        if (isPast() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(isPast());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
