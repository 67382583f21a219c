/*
 * Holds a workspace type as three nullable values: an integer id and two strings, read back
 * through accessors marked with the JSON keys "id", "descr" and "cat". equals, hashCode and
 * toString are all built from those same three values, so instances with equal values behave the
 * same in sets and as map keys. The nested Builder takes values in any order, and build passes
 * them to AutoValue_WorkspaceType unchecked.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * AutoValue for {@link WorkspaceType}.
 */
abstract class $$AutoValue_WorkspaceType extends WorkspaceType {

  private final Integer objectId;
  private final String description;
  private final String category;

  $$AutoValue_WorkspaceType(
      Integer objectId,
      String description,
      String category) {
    this.objectId = objectId;
    this.description = description;
    this.category = category;
  }

  @SerializedName("cat")
  @Override public String category() {
    return category;
  }

  @SerializedName("descr")
  @Override public String description() {
    return description;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WorkspaceType) {
      WorkspaceType that = (WorkspaceType) o;
      // Compares through the other object's accessors, so any WorkspaceType subclass with the same
      // three values counts as equal, and a null field matches only a null.
      return (this.objectId == null ? that.objectId() == null : this.objectId.equals(that.objectId()))
           && (this.description == null ? that.description() == null : this.description.equals(that.description()))
           && (this.category == null ? that.category() == null : this.category.equals(that.category()));
    }
    return false;
  }

  @Override public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, using
    // 0 for null; int overflow wraps silently. For objectId 5, the first step gives 1 * 1000003 ^
    // 5 = 1000006.
    int h1 = 1;
    h1 *= 1000003;
    h1 ^= (objectId == null) ? 0 : this.objectId.hashCode();
    h1 *= 1000003;
    h1 ^= (description == null) ? 0 : this.description.hashCode();
    h1 *= 1000003;
    h1 ^= (category == null) ? 0 : this.category.hashCode();
    return h1;
  }

  @SerializedName("id")
  @Override public Integer objectId() {
    return objectId;
  }

  @Override public String toString() {
    return "WorkspaceType{"
        + "objectId=" + objectId + ", "
        + "description=" + description + ", "
        + "category=" + category
        + "}";
  }

  static class Builder extends WorkspaceType.Builder {
    private Integer objectId;
    private String description;
    private String category;
    Builder() {
    }
    @Override
    public WorkspaceType.Builder objectId(Integer objectId) {
      this.objectId = objectId;
      return this;
    }
    @Override
    public WorkspaceType.Builder description(String description) {
      this.description = description;
      return this;
    }
    @Override
    public WorkspaceType.Builder category(String category) {
      this.category = category;
      return this;
    }
    @Override
    public WorkspaceType build() {
      return new AutoValue_WorkspaceType(
          this.objectId,
          this.description,
          this.category);
    }
  }

}
