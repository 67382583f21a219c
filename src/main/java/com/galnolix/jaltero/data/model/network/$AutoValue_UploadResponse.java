/*
 * Holds only an optional error, which may be null; the class carries no other data. equals,
 * hashCode and toString each read that single field.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_UploadResponse extends UploadResponse {

  private final OldError error;

  $AutoValue_UploadResponse(
      OldError error) {
    this.error = error;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matching works against any UploadResponse, since the other side is read through error().
    if (o instanceof UploadResponse) {
      UploadResponse that = (UploadResponse) o;
      return (this.error == null ? that.error() == null : this.error.equals(that.error()));
    }
    return false;
  }

  @SerializedName("error")
  @Override public OldError error() {
    return error;
  }

  @Override public int hashCode() {
    // With a null error the hash is 1 * 1000003 ^ 0 = 1000003, the same value a null error gives
    // in the other single-field responses here.
    int h = 1;
    h *= 1000003;
    h ^= (error == null) ? 0 : this.error.hashCode();
    return h;
  }

  @Override public String toString() {
    return "UploadResponse{"
        + "error=" + error
        + "}";
  }

}
