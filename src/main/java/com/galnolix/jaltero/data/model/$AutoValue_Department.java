/*
 * Stores a department as a primitive int id and a required name, with the JSON keys "id" and
 * "department_name" on the accessors. The constructor rejects a null name, and equals, hashCode
 * and toString use both values.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * AutoValue for {@link Department}.
 */
abstract class $AutoValue_Department extends Department {

  private final int objectId;
  private final String name;

  $AutoValue_Department(
      int objectId,
      String name) {
    this.objectId = objectId;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Department) {
      Department that = (Department) o;
      // The id is a primitive, so it is compared with == and needs no null case, while the name
      // can be compared directly because the constructor forbids null.
      return (this.objectId == that.objectId())
           && (this.name.equals(that.name()));
    }
    return false;
  }

  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The int id is XORed in as its own hash value.
    h ^= this.objectId;
    h *= 1000003;
    h ^= this.name.hashCode();
    return h;
  }

  @SerializedName("department_name")
  @Override public String name() {
    return name;
  }

  @SerializedName("id")
  @Override public int objectId() {
    return objectId;
  }

  @Override public String toString() {
    return "Department{"
        + "objectId=" + objectId + ", "
        + "name=" + name
        + "}";
  }

}
