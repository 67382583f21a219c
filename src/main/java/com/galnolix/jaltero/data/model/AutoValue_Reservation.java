/*
 * Carries a reservation's sixteen properties across an Android Parcel. writeToParcel writes each
 * property with writeValue, which tags every value with its type. CREATOR reads them back with
 * readValue in the same sequence and casts each to its constructor type. The nested
 * ReservationUser and ReservationSelf values travel inside the same parcel.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The final value class of Reservation, read from and written to a Parcel
 * field by field in constructor order.
 */
@SuppressWarnings("unchecked")
final class AutoValue_Reservation extends $AutoValue_Reservation {
  public static final Parcelable.Creator<AutoValue_Reservation> CREATOR =
      new Parcelable.Creator<AutoValue_Reservation>() {
    @Override
    public AutoValue_Reservation createFromParcel(Parcel in) {
      // This class's loader is passed so that readValue can resolve the classes of nested
      // Parcelable values such as user and self.
      ClassLoader loader = AutoValue_Reservation.class.getClassLoader();
      // Arguments must stay in exactly the order writeToParcel uses, because the parcel holds no
      // names. The second value read is the Long workspaceId, and a reordering on one side only
      // would feed values to the wrong parameters or fail a cast.
      return new AutoValue_Reservation(
          (Integer) in.readValue(loader),
          (Long) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (Integer) in.readValue(loader),
          (String) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (ReservationUser) in.readValue(loader),
          (ReservationSelf) in.readValue(loader));
    }

    @Override
    public AutoValue_Reservation[] newArray(int size) {
      return new AutoValue_Reservation[size];
    }
  };

  AutoValue_Reservation(
      Integer objectId,
      Long workspaceId,
      String timeFrom,
      String timeUntil,
      String status,
      Integer userId,
      String photo,
      Integer visible,
      Integer linkedIn,
      String fullName,
      String userSub,
      String description,
      Integer type,
      Integer isCheckedIn,
      ReservationUser user,
      ReservationSelf self) {
    super(
        objectId,
        workspaceId,
        timeFrom,
        timeUntil,
        status,
        userId,
        photo,
        visible,
        linkedIn,
        fullName,
        userSub,
        description,
        type,
        isCheckedIn,
        user,
        self);
  }

  /**
   * Any property added to the constructor needs a writeValue here at the matching position,
   * alongside the same change in CREATOR.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(objectId());
    dest.writeValue(workspaceId());
    dest.writeValue(timeFrom());
    dest.writeValue(timeUntil());
    dest.writeValue(status());
    dest.writeValue(userId());
    dest.writeValue(photo());
    dest.writeValue(visible());
    dest.writeValue(linkedIn());
    dest.writeValue(fullName());
    dest.writeValue(userSub());
    dest.writeValue(description());
    dest.writeValue(type());
    dest.writeValue(isCheckedIn());
    dest.writeValue(user());
    dest.writeValue(self());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
