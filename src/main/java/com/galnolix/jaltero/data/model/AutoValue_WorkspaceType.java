/*
 * Carries a WorkspaceType's object id, category and description across a Parcel, keeping the
 * values in the parent class and adding only the Parcelable reading and writing.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The final value class of WorkspaceType, read from and written to a Parcel
 * field by field in constructor order.
 */
@SuppressWarnings("unchecked")
final class AutoValue_WorkspaceType extends $AutoValue_WorkspaceType {
  public static final Parcelable.Creator<AutoValue_WorkspaceType> CREATOR =
      new Parcelable.Creator<AutoValue_WorkspaceType>() {
    @Override
    public AutoValue_WorkspaceType createFromParcel(Parcel in) {
      // The three reads must keep the order of writeToParcel: id, then category, then description;
      // readValue gives back null for a null written with writeValue.
      ClassLoader loader = AutoValue_WorkspaceType.class.getClassLoader();
      return new AutoValue_WorkspaceType(
          (Integer) in.readValue(loader),
          (String) in.readValue(loader),
          (String) in.readValue(loader));
    }

    @Override
    public AutoValue_WorkspaceType[] newArray(int size) {
      return new AutoValue_WorkspaceType[size];
    }
  };

  AutoValue_WorkspaceType(Integer objectId, String category, String description) {
    super(objectId, category, description);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue tags each value with its type, so a null id or string is written and read back as
    // null.
    dest.writeValue(objectId());
    dest.writeValue(category());
    dest.writeValue(description());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
