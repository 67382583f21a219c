/*
 * Holds a list of locations, typed as ArrayList rather than List, plus an optional error. Both are
 * stored as given and may be null. Equality and hashing use ArrayList's list semantics, comparing
 * element by element in order.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.Location;
import com.galnolix.jaltero.data.model.OldError;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

abstract class $AutoValue_LocationsResponse extends LocationsResponse {

  private final ArrayList<Location> locations;
  private final OldError error;

  $AutoValue_LocationsResponse(
      ArrayList<Location> locations,
      OldError error) {
    // The ArrayList is kept by reference, so callers of locations() receive the same mutable list
    // and can change this object's apparent value.
    this.locations = locations;
    this.error = error;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LocationsResponse) {
      LocationsResponse that = (LocationsResponse) o;
      // ArrayList.equals accepts any List with equal elements in the same order.
      return (this.locations == null ? that.locations() == null : this.locations.equals(that.locations()))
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
    // An empty list hashes to 1, not 0, so an empty list and a null list give different hashes.
    h ^= (locations == null) ? 0 : this.locations.hashCode();
    h *= 1000003;
    h ^= (error == null) ? 0 : this.error.hashCode();
    return h;
  }

  /**
   * JSON key locations.
   */
  @SerializedName("locations")
  @Override public ArrayList<Location> locations() {
    return locations;
  }

  @Override public String toString() {
    return "LocationsResponse{"
        + "locations=" + locations + ", "
        + "error=" + error
        + "}";
  }

}
