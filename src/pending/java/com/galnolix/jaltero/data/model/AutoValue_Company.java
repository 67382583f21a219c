/*
 * Parcelable form of the Company value, with five nullable properties. writeToParcel writes, for
 * each property in fixed order, an int flag (0 present, 1 null) followed by the value only when
 * present. CREATOR reads back in the same order, so both sides must change together.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Date;

final class AutoValue_Company extends $AutoValue_Company {
  public static final Parcelable.Creator<AutoValue_Company> CREATOR = new Parcelable.Creator<AutoValue_Company>() {
    @Override
    public AutoValue_Company createFromParcel(Parcel source) {
      // Java evaluates arguments left to right, so each flag read is followed by its value read
      // before the next flag, matching the writing order. For example, a null name leaves only a 1
      // in the parcel, and the next readInt is the termsId flag.
      return new AutoValue_Company(
        source.readInt() == 0 ? (Integer) source.readInt() : null, 
        source.readInt() == 0 ? source.readString() : null, 
        source.readInt() == 0 ? (Integer) source.readInt() : null, 
        source.readInt() == 0 ? (Date) source.readSerializable() : null, 
        source.readInt() == 0 ? (Integer) source.readInt() : null);
    }

    @Override
    public AutoValue_Company[] newArray(int size) {
      // Parcelable.Creator needs this to build typed arrays; the slots start null.
      return new AutoValue_Company[size];
    }
  };

  AutoValue_Company(
      @Nullable Integer objectId,
      @Nullable String name,
      @Nullable Integer termsId,
      @Nullable Date agreedDateTime,
      @Nullable Integer homeZones) {
    super(objectId, name, termsId, agreedDateTime, homeZones);
  }

  @Override
  public int describeContents() {
    // 0 signals no file descriptors among the written contents.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The flag separates a null Integer from every real int value, since a bare writeInt has no
    // null.
    if (objectId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(objectId());
    }
    if (name() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(name());
    }
    if (termsId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(termsId());
    }
    if (termsAgreedDate() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      // The Date goes in as a Serializable, and createFromParcel casts readSerializable back to
      // Date in the fourth slot.
      dest.writeSerializable(termsAgreedDate());
    }
    if (homeZones() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(homeZones());
    }
  }

}
