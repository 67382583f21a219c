/*
 * Holds only an optional error object, which may be null because the constructor does no check;
 * equality, hash and text form all depend on that one field.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_BaseResponse extends BaseResponse {

  private final OldError error;

  $AutoValue_BaseResponse(
      OldError error) {
    this.error = error;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any BaseResponse can match, since the other side's value is read through its error()
    // accessor rather than its field.
    if (o instanceof BaseResponse) {
      BaseResponse that = (BaseResponse) o;
      return (this.error == null ? that.error() == null : this.error.equals(that.error()));
    }
    return false;
  }

  @SerializedName("error")
  @Override public OldError error() {
    return error;
  }

  @Override public int hashCode() {
    // With a null error the result is 1 * 1000003 ^ 0 = 1000003.
    int h = 1;
    h *= 1000003;
    h ^= (error == null) ? 0 : this.error.hashCode();
    return h;
  }

  @Override public String toString() {
    return "BaseResponse{"
        + "error=" + error
        + "}";
  }

}
