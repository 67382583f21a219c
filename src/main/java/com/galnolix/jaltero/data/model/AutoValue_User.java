/*
 * Carries a User's eighteen properties, including its lists of companies and reservations, across
 * an Android Parcel. writeToParcel writes them one by one with writeValue, which tags each value
 * with its type. CREATOR reads them back with readValue in the same order and casts each to its
 * constructor type.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * The final value class of User, read from and written to a Parcel
 * field by field in constructor order.
 */
@SuppressWarnings("unchecked")
final class AutoValue_User extends $AutoValue_User {
  public static final Parcelable.Creator<AutoValue_User> CREATOR =
      new Parcelable.Creator<AutoValue_User>() {
    @Override
    public AutoValue_User createFromParcel(Parcel in) {
      // Passing this class's loader lets readValue load the classes of Parcelable elements inside
      // the two lists.
      ClassLoader loader = AutoValue_User.class.getClassLoader();
      // Read order must mirror writeToParcel: the first value is the Integer objectId and the last
      // two are the lists. The lists come back as new list objects built from the parcel, and the
      // unchecked casts to List of Company and List of Reservation rely on the writer having
      // stored lists of those types.
      return new AutoValue_User(
          (Integer) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (Integer) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (Integer) in.readValue(loader),
          (String) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (String) in.readValue(loader),
          (List<Company>) in.readValue(loader),
          (List<Reservation>) in.readValue(loader));
    }

    @Override
    public AutoValue_User[] newArray(int size) {
      return new AutoValue_User[size];
    }
  };

  AutoValue_User(
      Integer objectId,
      String userSub,
      String fullName,
      String langId,
      String email,
      String phone,
      String photoUrl,
      Integer visible,
      String jobTitle,
      String linkedIn,
      Integer ero,
      String department,
      Integer departmentId,
      Integer designatedWorkspaceId,
      Integer adminCompanyId,
      String notificationTokenDate,
      List<Company> companies,
      List<Reservation> reservations) {
    super(
        objectId,
        userSub,
        fullName,
        langId,
        email,
        phone,
        photoUrl,
        visible,
        jobTitle,
        linkedIn,
        ero,
        department,
        departmentId,
        designatedWorkspaceId,
        adminCompanyId,
        notificationTokenDate,
        companies,
        reservations);
  }

  /**
   * Positions 17 and 18 hold the lists. A new property must be added at the same position both
   * here and in CREATOR.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(objectId());
    dest.writeValue(userSub());
    dest.writeValue(fullName());
    dest.writeValue(langId());
    dest.writeValue(email());
    dest.writeValue(phone());
    dest.writeValue(photoUrl());
    dest.writeValue(visible());
    dest.writeValue(jobTitle());
    dest.writeValue(linkedIn());
    dest.writeValue(ero());
    dest.writeValue(department());
    dest.writeValue(departmentId());
    dest.writeValue(designatedWorkspaceId());
    dest.writeValue(adminCompanyId());
    dest.writeValue(notificationTokenDate());
    dest.writeValue(companies());
    dest.writeValue(reservations());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
