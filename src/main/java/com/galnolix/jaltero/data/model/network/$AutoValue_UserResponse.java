/*
 * Combines a User, a Settings object and an optional error into one immutable holder, with each
 * field possibly null. equals requires all three to match, treating null as equal only to null.
 * hashCode mixes user, settings and error in that order, which is also the order of the
 * constructor parameters. The accessors sit in a different order further down, which has no effect
 * on either result.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Settings;
import com.galnolix.jaltero.data.model.User;
import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_UserResponse extends UserResponse {

  private final User user;
  private final Settings settings;
  private final OldError error;

  $AutoValue_UserResponse(
      User user,
      Settings settings,
      OldError error) {
    // Stored without checks, so a reply with only an error leaves user and settings null.
    this.user = user;
    this.settings = settings;
    this.error = error;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserResponse) {
      UserResponse that = (UserResponse) o;
      // User.equals and Settings.equals decide field matching, so equality is only as strict as
      // those classes make it.
      return (this.user == null ? that.user() == null : this.user.equals(that.user()))
          && (this.settings == null ? that.settings() == null : this.settings.equals(that.settings()))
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
    // Each round multiplies by 1000003 before xoring, so swapping user and settings values between
    // two instances generally changes the hash.
    h ^= (user == null) ? 0 : this.user.hashCode();
    h *= 1000003;
    h ^= (settings == null) ? 0 : this.settings.hashCode();
    h *= 1000003;
    h ^= (error == null) ? 0 : this.error.hashCode();
    return h;
  }

  /**
   * JSON key settings.
   */
  @SerializedName("settings")
  @Override public Settings settings() {
    return settings;
  }

  @Override public String toString() {
    return "UserResponse{"
        + "user=" + user + ", "
        + "settings=" + settings + ", "
        + "error=" + error
        + "}";
  }

  /**
   * JSON key user.
   */
  @SerializedName("user")
  @Override public User user() {
    return user;
  }

}
