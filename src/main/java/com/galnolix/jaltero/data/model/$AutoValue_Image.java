/*
 * Holds an image as two required strings, an id and a description, under the JSON keys "id" and
 * "descr". The constructor throws NullPointerException if either is null, which lets equals and
 * hashCode use both strings without null checks. Both fields are private and final, so the
 * constructor is the only place their values are set.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * AutoValue for {@link Image}.
 */
abstract class $AutoValue_Image extends Image {

  private final String id;
  private final String description;

  $AutoValue_Image(
      String id,
      String description) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (description == null) {
      throw new NullPointerException("Null description");
    }
    this.description = description;
  }

  @SerializedName("descr")
  @Override public String description() {
    return description;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Image) {
      Image that = (Image) o;
      // Any Image subclass with the same id and description counts as equal.
      return (this.id.equals(that.id()))
           && (this.description.equals(that.description()));
    }
    return false;
  }

  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.description.hashCode();
    return h;
  }

  @SerializedName("id")
  @Override public String id() {
    return id;
  }

  @Override public String toString() {
    return "Image{"
        + "id=" + id + ", "
        + "description=" + description
        + "}";
  }

}
