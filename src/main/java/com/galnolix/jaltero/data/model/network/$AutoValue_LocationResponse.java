/*
 * Wraps a single Location and an optional error, either of which may be null. equals treats two
 * nulls in the same slot as matching and otherwise defers to the field types' own equals. hashCode
 * follows the same field order, location first.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.Location;
import com.galnolix.jaltero.data.model.OldError;
import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_LocationResponse extends LocationResponse {

  private final Location location;
  private final OldError error;

  $AutoValue_LocationResponse(
      Location location,
      OldError error) {
    // No validation, so a reply carrying only an error yields a null location.
    this.location = location;
    this.error = error;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LocationResponse) {
      LocationResponse that = (LocationResponse) o;
      // The location comparison uses Location.equals, so what counts as the same location is
      // decided by that class.
      return (this.location == null ? that.location() == null : this.location.equals(that.location()))
          && (this.error == null ? that.error() == null : this.error.equals(that.error()));
    }
    return false;
  }

  @SerializedName("error")
  @Override public OldError error() {
    return error;
  }

  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (location == null) ? 0 : this.location.hashCode();
    h *= 1000003;
    h ^= (error == null) ? 0 : this.error.hashCode();
    return h;
  }

  /**
   * JSON key location.
   */
  @SerializedName("location")
  @Override public Location location() {
    return location;
  }

  @Override public String toString() {
    return "LocationResponse{"
        + "location=" + location + ", "
        + "error=" + error
        + "}";
  }

}
