/*
 * Holds a reservation's user as an immutable value made of an id and three strings, any of which
 * may be null. Equality and hashing are null-safe, and a builder sets the fields in any order.
 * Each accessor pairs with a JSON key; for example, fullName pairs with "full_name".
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The constructor stores each argument without checking it, so every field can be null.
 */
abstract class $$AutoValue_ReservationUser extends ReservationUser {

  private final Integer id;

  private final String sub;

  private final String fullName;

  private final String imageUri;

  $$AutoValue_ReservationUser(
      Integer id,
      String sub,
      String fullName,
      String imageUri) {
    this.id = id;
    this.sub = sub;
    this.fullName = fullName;
    this.imageUri = imageUri;
  }

  @SerializedName(value = "id")
  @Override
  public Integer id() {
    return id;
  }

  @SerializedName(value = "sub")
  @Override
  public String sub() {
    return sub;
  }

  @SerializedName(value = "full_name")
  @Override
  public String fullName() {
    return fullName;
  }

  @SerializedName(value = "image_uri")
  @Override
  public String imageUri() {
    return imageUri;
  }

  @Override
  public String toString() {
    return "ReservationUser{"
        + "id=" + id + ", "
        + "sub=" + sub + ", "
        + "fullName=" + fullName + ", "
        + "imageUri=" + imageUri
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReservationUser) {
      ReservationUser that = (ReservationUser) o;
      // Each field matches if both sides are null or if equals returns true. The other side is
      // read through its accessors, so any ReservationUser with the same values compares equal.
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && ((this.sub == null) ? (that.sub() == null) : this.sub.equals(that.sub()))
           && ((this.fullName == null) ? (that.fullName() == null) : this.fullName.equals(that.fullName()))
           && ((this.imageUri == null) ? (that.imageUri() == null) : this.imageUri.equals(that.imageUri()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field's hash, with null contributing 0. A user with
    // all four fields null therefore hashes to 1000003 raised to the fourth power, wrapped to int.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : this.id.hashCode();
    h$ *= 1000003;
    h$ ^= (sub == null) ? 0 : this.sub.hashCode();
    h$ *= 1000003;
    h$ ^= (fullName == null) ? 0 : this.fullName.hashCode();
    h$ *= 1000003;
    h$ ^= (imageUri == null) ? 0 : this.imageUri.hashCode();
    return h$;
  }

  static class Builder extends ReservationUser.Builder {
    private Integer id;
    private String sub;
    private String fullName;
    private String imageUri;
    Builder() {
    }
    @Override
    public ReservationUser.Builder id(Integer id) {
      this.id = id;
      return this;
    }
    @Override
    public ReservationUser.Builder sub(String sub) {
      this.sub = sub;
      return this;
    }
    @Override
    public ReservationUser.Builder fullName(String fullName) {
      this.fullName = fullName;
      return this;
    }
    @Override
    public ReservationUser.Builder imageUri(String imageUri) {
      this.imageUri = imageUri;
      return this;
    }
    @Override
    public ReservationUser build() {
      // There is no required-property check, so build always succeeds; a fresh builder with
      // nothing set gives a user whose four fields are all null.
      return new AutoValue_ReservationUser(
          this.id,
          this.sub,
          this.fullName,
          this.imageUri);
    }
  }

}
