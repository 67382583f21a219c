/*
 * Pairs a list of users with an optional error, both stored as passed and either possibly null.
 * equals and hashCode combine the two fields in the same order, list first. Two instances
 * therefore match only when both lists hold equal users in the same order and the errors also
 * match.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.User;
import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_ColleaguesToAddResponse extends ColleaguesToAddResponse {

  private final List<User> colleagues;
  private final OldError error;

  $AutoValue_ColleaguesToAddResponse(
      List<User> colleagues,
      OldError error) {
    // The list reference is kept without copying, so later changes made by whoever built the list
    // show up in colleagues(), equals and hashCode.
    this.colleagues = colleagues;
    this.error = error;
  }

  /**
   * Read from the JSON key users, not colleagues.
   */
  @SerializedName("users")
  @Override public List<User> colleagues() {
    return colleagues;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ColleaguesToAddResponse) {
      ColleaguesToAddResponse that = (ColleaguesToAddResponse) o;
      return (this.colleagues == null ? that.colleagues() == null : this.colleagues.equals(that.colleagues()))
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
    // A null list adds 0 here, so a null list and a list whose hashCode is 0 hash alike but are
    // not equal.
    h ^= (colleagues == null) ? 0 : this.colleagues.hashCode();
    h *= 1000003;
    h ^= (error == null) ? 0 : this.error.hashCode();
    return h;
  }

  @Override public String toString() {
    return "ColleaguesToAddResponse{"
        + "colleagues=" + colleagues + ", "
        + "error=" + error
        + "}";
  }

}
