/*
 * Parcels the workspace-self value by writing the default selected time slot as a nested
 * Parcelable and the favorite flag as a plain int. CREATOR reads them back in that same order. The
 * nested slot is read with this model's class loader so that its own CREATOR can be located.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_WorkspaceSelf extends $AutoValue_WorkspaceSelf {

    public static final Parcelable.Creator<AutoValue_WorkspaceSelf> CREATOR = new Parcelable.Creator<AutoValue_WorkspaceSelf>() {
        @Override
        public AutoValue_WorkspaceSelf createFromParcel(Parcel in) {
            return new AutoValue_WorkspaceSelf(
                in.readParcelable(WorkspaceSelf.class.getClassLoader()), 
                in.readInt());
        }

        @Override
        public AutoValue_WorkspaceSelf[] newArray(int size) {
            return new AutoValue_WorkspaceSelf[size];
        }
    };

    AutoValue_WorkspaceSelf(
        TimeSlot defaultSelectedTimeSlot,
        int isFavorite) {
        super(defaultSelectedTimeSlot, isFavorite);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(defaultSelectedTimeSlot(), flags);
        dest.writeInt(isFavorite());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
