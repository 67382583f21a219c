/*
 * Wraps one required OldError.Internal, read from the JSON key "error", and bases equality,
 * hashing and printing entirely on that inner value. The constructor throws NullPointerException
 * on null.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * AutoValue for {@link OldError}.
 */
abstract class $AutoValue_OldError extends OldError {

  private final OldError.Internal internal;

  $AutoValue_OldError(
      OldError.Internal internal) {
    if (internal == null) {
      throw new NullPointerException("Null internal");
    }
    this.internal = internal;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OldError) {
      OldError that = (OldError) o;
      return (this.internal.equals(that.internal()));
    }
    return false;
  }

  @Override public int hashCode() {
    // With one field, the hash is (1 * 1000003) ^ internal.hashCode(), so it changes only with the
    // inner value's hash.
    int h = 1;
    h *= 1000003;
    h ^= this.internal.hashCode();
    return h;
  }

  @SerializedName("error")
  @Override public OldError.Internal internal() {
    return internal;
  }

  @Override public String toString() {
    return "OldError{"
        + "internal=" + internal
        + "}";
  }

}
