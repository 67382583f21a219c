/*
 * Carries the four int flags of a ReservationSelf across an Android Parcel, written and read in
 * the same order.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The final value class of ReservationSelf, read from and written to a Parcel
 * field by field in constructor order.
 */
@SuppressWarnings("unchecked")
final class AutoValue_ReservationSelf extends $AutoValue_ReservationSelf {
  public static final Parcelable.Creator<AutoValue_ReservationSelf> CREATOR =
      new Parcelable.Creator<AutoValue_ReservationSelf>() {
    @Override
    public AutoValue_ReservationSelf createFromParcel(Parcel in) {
      ClassLoader loader = AutoValue_ReservationSelf.class.getClassLoader();
      // writeValue stores the ints boxed as Integer, so each is cast to Integer here and unboxed
      // for the int parameters. The reads follow the write order: isCheckInAvailable,
      // reservationEditable, reservationDeletable, reservationTimeEditable.
      return new AutoValue_ReservationSelf(
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader));
    }

    // Part of the Creator contract: returns an array of the requested size with every slot null.
    @Override
    public AutoValue_ReservationSelf[] newArray(int size) {
      return new AutoValue_ReservationSelf[size];
    }
  };

  AutoValue_ReservationSelf(
      int isCheckInAvailable,
      int reservationEditable,
      int reservationDeletable,
      int reservationTimeEditable) {
    super(isCheckInAvailable, reservationEditable, reservationDeletable, reservationTimeEditable);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(isCheckInAvailable());
    dest.writeValue(reservationEditable());
    dest.writeValue(reservationDeletable());
    dest.writeValue(reservationTimeEditable());
  }

  /**
   * Returning 0 declares that the parcel holds no special contents such as file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}
