/*
 * Holds a single latestAppVersion string as a Settings value with value-based equals, hashCode and
 * toString. Its accessor carries a SerializedName of latest_app_version.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_Settings extends Settings {

  private final String latestAppVersion;

  $AutoValue_Settings(
      String latestAppVersion) {
    this.latestAppVersion = latestAppVersion;
  }

  @Override
  @SerializedName("latest_app_version")
  public String latestAppVersion() {
    return latestAppVersion;
  }

  @Override
  public String toString() {
    return "Settings{"
        + "latestAppVersion=" + latestAppVersion
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Settings instance through its accessor, not only this class, and treats two
    // nulls as equal.
    if (o instanceof Settings) {
      Settings that = (Settings) o;
      return (this.latestAppVersion == null ? that.latestAppVersion() == null : this.latestAppVersion.equals(that.latestAppVersion()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // A null version hashes to 1 * 1000003 = 1000003. Otherwise the hash is that constant XOR the
    // string's hashCode.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (latestAppVersion == null) ? 0 : this.latestAppVersion.hashCode();
    return h$;
  }

}
