/*
 * Carries a ReservationUser's id, sub, fullName and imageUri across an Android Parcel. CREATOR
 * reads the four values back in the order writeToParcel wrote them.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The final value class of ReservationUser, read from and written to a Parcel
 * field by field in constructor order.
 */
@SuppressWarnings("unchecked")
final class AutoValue_ReservationUser extends $AutoValue_ReservationUser {
  public static final Parcelable.Creator<AutoValue_ReservationUser> CREATOR =
      new Parcelable.Creator<AutoValue_ReservationUser>() {
    @Override
    public AutoValue_ReservationUser createFromParcel(Parcel in) {
      ClassLoader loader = AutoValue_ReservationUser.class.getClassLoader();
      // Each readValue returns the value with the type it was written with: an Integer, then three
      // Strings. A null property comes back as null.
      return new AutoValue_ReservationUser(
          (Integer) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader));
    }

    @Override
    public AutoValue_ReservationUser[] newArray(int size) {
      return new AutoValue_ReservationUser[size];
    }
  };

  AutoValue_ReservationUser(Integer id, String sub, String fullName, String imageUri) {
    super(id, sub, fullName, imageUri);
  }

  /**
   * Reordering these writes without the same change in CREATOR would silently swap the three
   * String properties, since no cast would fail.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(id());
    dest.writeValue(sub());
    dest.writeValue(fullName());
    dest.writeValue(imageUri());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
