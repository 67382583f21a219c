/*
 * Holds a list of images and an optional error, both possibly null, and builds equals, hashCode
 * and toString from the same two fields. The list is compared by List.equals, so element order
 * matters. The hash mixes images before error, the same order the constructor takes them in.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.Image;
import com.galnolix.jaltero.data.model.OldError;
import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_ImageResponse extends ImageResponse {

  private final List<Image> images;
  private final OldError error;

  $AutoValue_ImageResponse(
      List<Image> images,
      OldError error) {
    // The caller's list is stored as is, so later changes to it are visible through images().
    this.images = images;
    this.error = error;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ImageResponse) {
      ImageResponse that = (ImageResponse) o;
      return (this.images == null ? that.images() == null : this.images.equals(that.images()))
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
    // Each field is mixed by multiplying the running value by 1000003 and then xoring in the
    // field's hash, with 0 used for null.
    h ^= (images == null) ? 0 : this.images.hashCode();
    h *= 1000003;
    h ^= (error == null) ? 0 : this.error.hashCode();
    return h;
  }

  /**
   * JSON key images.
   */
  @SerializedName("images")
  @Override public List<Image> images() {
    return images;
  }

  @Override public String toString() {
    return "ImageResponse{"
        + "images=" + images + ", "
        + "error=" + error
        + "}";
  }

}
