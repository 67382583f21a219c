/*
 * Makes Location Parcelable. writeToParcel writes all thirty-four properties with writeValue, and
 * CREATOR reads them back with readValue in the same order, casting each to its constructor type.
 * The stream carries no names, so the read order, the write order and the constructor's parameter
 * order must stay identical. A property added in one place must be added at the same position in
 * all three.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * The final value class of Location, read from and written to a Parcel
 * field by field in constructor order.
 */
@SuppressWarnings("unchecked")
final class AutoValue_Location extends $AutoValue_Location {
  /**
   * Android looks up a static field named CREATOR to rebuild instances, so the name and its public
   * static final modifiers are required.
   */
  public static final Parcelable.Creator<AutoValue_Location> CREATOR =
      new Parcelable.Creator<AutoValue_Location>() {
    @Override
    public AutoValue_Location createFromParcel(Parcel in) {
      // Uses this class's loader so that readValue can find the classes of nested values such as
      // the Workspace and the list elements.
      ClassLoader loader = AutoValue_Location.class.getClassLoader();
      // writeValue tags each value with its type, so readValue returns null for null properties
      // and the casts succeed; reads out of order would throw ClassCastException or put values
      // into the wrong properties.
      return new AutoValue_Location(
          (Integer) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (Double) in.readValue(loader),
          (Double) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (String) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Workspace) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (Integer) in.readValue(loader),
          (ArrayList<Zone>) in.readValue(loader),
          (ArrayList<TeamMemberV3>) in.readValue(loader),
          (String) in.readValue(loader));
    }

    // Used when a typed array of locations is read; its entries start as null.
    @Override
    public AutoValue_Location[] newArray(int size) {
      return new AutoValue_Location[size];
    }
  };

  /**
   * Passes every argument unchanged to the parent constructor, in the same order.
   */
  AutoValue_Location(
      Integer objectId,
      String name,
      String address,
      String zipcode,
      String city,
      Double latitude,
      Double longitude,
      String timeZone,
      String openFrom,
      String openTill,
      Integer checkInActivated,
      Integer desksAvailable,
      Integer roomsAvailable,
      String quadaRixSolutionId,
      Integer viewFutureDesks,
      Integer countPresentColleagues,
      Integer countFreeFavoriteDesks,
      Integer countFreeFavoriteRooms,
      Integer countFreeMyTeamZone,
      String maxDayAheadRooms,
      String maxDayAheadDesks,
      Integer timeDifference,
      Integer desks,
      Integer rooms,
      Integer favourite,
      Workspace currentUserWorkspace,
      Integer colorIdDesksAvailable,
      Integer colorIdRoomsAvailable,
      Integer colorIdFavoriteDesksAvailable,
      Integer colorIdFavoriteRoomsAvailable,
      Integer colorIdTeamZoneAvailable,
      ArrayList<Zone> zones,
      ArrayList<TeamMemberV3> teamMembers,
      String countryId) {
    super(
        objectId,
        name,
        address,
        zipcode,
        city,
        latitude,
        longitude,
        timeZone,
        openFrom,
        openTill,
        checkInActivated,
        desksAvailable,
        roomsAvailable,
        quadaRixSolutionId,
        viewFutureDesks,
        countPresentColleagues,
        countFreeFavoriteDesks,
        countFreeFavoriteRooms,
        countFreeMyTeamZone,
        maxDayAheadRooms,
        maxDayAheadDesks,
        timeDifference,
        desks,
        rooms,
        favourite,
        currentUserWorkspace,
        colorIdDesksAvailable,
        colorIdRoomsAvailable,
        colorIdFavoriteDesksAvailable,
        colorIdFavoriteRoomsAvailable,
        colorIdTeamZoneAvailable,
        zones,
        teamMembers,
        countryId);
  }

  /**
   * flags is ignored; each property is written with writeValue, which records its type, so nulls
   * and boxed numbers round-trip.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(objectId());
    dest.writeValue(name());
    dest.writeValue(address());
    dest.writeValue(zipcode());
    dest.writeValue(city());
    // latitude and longitude go out as Double objects and come back as Double at the sixth and
    // seventh reads.
    dest.writeValue(latitude());
    dest.writeValue(longitude());
    dest.writeValue(timeZone());
    dest.writeValue(openFrom());
    dest.writeValue(openTill());
    dest.writeValue(checkInActivated());
    dest.writeValue(desksAvailable());
    dest.writeValue(roomsAvailable());
    dest.writeValue(quadaRixSolutionId());
    dest.writeValue(viewFutureDesks());
    dest.writeValue(countPresentColleagues());
    dest.writeValue(countFreeFavoriteDesks());
    dest.writeValue(countFreeFavoriteRooms());
    dest.writeValue(countFreeMyTeamZone());
    dest.writeValue(maxDayAheadRooms());
    dest.writeValue(maxDayAheadDesks());
    dest.writeValue(timeDifference());
    dest.writeValue(desks());
    dest.writeValue(rooms());
    dest.writeValue(favourite());
    // currentUserWorkspace is written as one value, so its type must be one that writeValue
    // supports, such as Parcelable or Serializable.
    dest.writeValue(currentUserWorkspace());
    dest.writeValue(colorIdDesksAvailable());
    dest.writeValue(colorIdRoomsAvailable());
    dest.writeValue(colorIdFavoriteDesksAvailable());
    dest.writeValue(colorIdFavoriteRoomsAvailable());
    dest.writeValue(colorIdTeamZoneAvailable());
    // zones and teamMembers are written as whole lists; on reading they are cast to ArrayList
    // without a check, which the class-level suppression covers.
    dest.writeValue(zones());
    dest.writeValue(teamMembers());
    // countryId is written last and read last; a property appended here must also be appended at
    // the end of the reads in CREATOR.
    dest.writeValue(countryId());
  }

  @Override
  public int describeContents() {
    // 0 means the parcel holds no file descriptors that need special handling.
    return 0;
  }
}
