/*
 * Carries a Workspace's twenty-eight properties across an Android Parcel, among them its
 * reservation and time-slot lists and its nested Zone and WorkspaceSelf values. writeToParcel
 * writes every property with writeValue, which records each value's type ahead of it. CREATOR
 * rebuilds the object by reading the values back in the same order and casting each to the
 * matching constructor parameter type.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * The final value class of Workspace, read from and written to a Parcel
 * field by field in constructor order.
 */
@SuppressWarnings("unchecked")
final class AutoValue_Workspace extends $AutoValue_Workspace {
  public static final Parcelable.Creator<AutoValue_Workspace> CREATOR =
      new Parcelable.Creator<AutoValue_Workspace>() {
    @Override
    public AutoValue_Workspace createFromParcel(Parcel in) {
      // The loader lets readValue resolve Parcelable classes found in the nested values and list
      // elements.
      ClassLoader loader = AutoValue_Workspace.class.getClassLoader();
      // These reads are positional and must match writeToParcel one for one. objectId is read
      // first as a Long, the Zone is the 22nd value and typeImageUri the 28th. Inserting a
      // property in only one of the two places shifts every later value, which breaks the casts or
      // mismatches the Strings.
      return new AutoValue_Workspace(
          (Long) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (Integer) in.readValue(loader),
          (String) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (String) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (List<Reservation>) in.readValue(loader),
          (Zone) in.readValue(loader),
          (WorkspaceSelf) in.readValue(loader),
          (List<TimeSlot>) in.readValue(loader),
          (Integer) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader));
    }

    // Arrays are created empty, with every element null, for callers that parcel arrays of
    // workspaces.
    @Override
    public AutoValue_Workspace[] newArray(int size) {
      return new AutoValue_Workspace[size];
    }
  };

  AutoValue_Workspace(
      Long objectId,
      String code,
      String name,
      String type,
      String category,
      Integer zoneId,
      Integer locationId,
      Integer imageId,
      String imageDescription,
      String typeDescription,
      String photo,
      String description,
      Integer bookable,
      String date,
      Integer capacity,
      Integer futureReservationAllowed,
      Integer occupied,
      String colorCode,
      Integer outlookEnabled,
      Integer manuallyBookable,
      List<Reservation> reservations,
      Zone zone,
      WorkspaceSelf self,
      List<TimeSlot> timeSlots,
      Integer floorId,
      String floorName,
      String zoneName,
      String typeImageUri) {
    super(
        objectId,
        code,
        name,
        type,
        category,
        zoneId,
        locationId,
        imageId,
        imageDescription,
        typeDescription,
        photo,
        description,
        bookable,
        date,
        capacity,
        futureReservationAllowed,
        occupied,
        colorCode,
        outlookEnabled,
        manuallyBookable,
        reservations,
        zone,
        self,
        timeSlots,
        floorId,
        floorName,
        zoneName,
        typeImageUri);
  }

  /**
   * Because each value carries its type tag, a null property is written as a null marker and read
   * back as null rather than failing the cast.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(objectId());
    dest.writeValue(code());
    dest.writeValue(name());
    dest.writeValue(type());
    dest.writeValue(category());
    dest.writeValue(zoneId());
    dest.writeValue(locationId());
    dest.writeValue(imageId());
    dest.writeValue(imageDescription());
    dest.writeValue(typeDescription());
    dest.writeValue(photo());
    dest.writeValue(description());
    dest.writeValue(bookable());
    dest.writeValue(date());
    dest.writeValue(capacity());
    dest.writeValue(futureReservationAllowed());
    dest.writeValue(occupied());
    dest.writeValue(colorCode());
    dest.writeValue(outlookEnabled());
    dest.writeValue(manuallyBookable());
    dest.writeValue(reservations());
    dest.writeValue(zone());
    dest.writeValue(self());
    dest.writeValue(timeSlots());
    dest.writeValue(floorId());
    dest.writeValue(floorName());
    dest.writeValue(zoneName());
    dest.writeValue(typeImageUri());
  }

  /**
   * Returning 0 reports no special contents such as file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}
