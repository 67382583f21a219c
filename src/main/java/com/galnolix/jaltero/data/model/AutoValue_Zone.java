/*
 * Parcels a zone. The nullable objectId and parentZoneId are each written as a flag, with 1 for
 * null or 0 followed by the value. The two names go in as strings and the location as a nested
 * Parcelable, and CREATOR reads the same sequence back. Reordering either side would misalign
 * every later read.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Zone extends $AutoValue_Zone {

    public static final Parcelable.Creator<AutoValue_Zone> CREATOR = new Parcelable.Creator<AutoValue_Zone>() {
        @Override
        public AutoValue_Zone createFromParcel(Parcel in) {
            return new AutoValue_Zone(
                in.readInt() == 0 ? in.readInt() : null, 
                in.readString(), 
                in.readString(), 
                in.readInt() == 0 ? in.readInt() : null, 
                in.readParcelable(Zone.class.getClassLoader()));
        }

        @Override
        public AutoValue_Zone[] newArray(int size) {
            return new AutoValue_Zone[size];
        }
    };

    AutoValue_Zone(
        Integer objectId,
        String fullName,
        String zoneName,
        Integer parentZoneId,
        Location location) {
        super(objectId, fullName, zoneName, parentZoneId, location);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (objectId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(objectId());
        }
        dest.writeString(fullName());
        dest.writeString(zoneName());
        if (parentZoneId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(parentZoneId());
        }
        // On the read side the location is loaded with Zone's class loader, which must be able to
        // find Location and its CREATOR.
        dest.writeParcelable(location(), flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
