/*
 * Holds the two values nested under a workspace's self key, a nullable default TimeSlot and a
 * required integer isFavorite, with value equality, hashing and printing over both. The Builder
 * refuses to build until isFavorite has been set.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_WorkspaceSelf extends WorkspaceSelf {

  private final TimeSlot defaultSelectedTimeSlot;

  /**
   * A primitive int, so it can never be null here; equals compares it with == and hashCode XORs it
   * in directly.
   */
  private final int isFavorite;

  $$AutoValue_WorkspaceSelf(
      TimeSlot defaultSelectedTimeSlot,
      int isFavorite) {
    this.defaultSelectedTimeSlot = defaultSelectedTimeSlot;
    this.isFavorite = isFavorite;
  }

  @SerializedName("timeslot")
  @Override
  public TimeSlot defaultSelectedTimeSlot() {
    return defaultSelectedTimeSlot;
  }

  @SerializedName("favorited")
  @Override
  public int isFavorite() {
    return isFavorite;
  }

  @Override
  public String toString() {
    return "WorkspaceSelf{"
        + "defaultSelectedTimeSlot=" + defaultSelectedTimeSlot + ", "
        + "isFavorite=" + isFavorite
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WorkspaceSelf) {
      WorkspaceSelf that = (WorkspaceSelf) o;
      return ((this.defaultSelectedTimeSlot == null) ? (that.defaultSelectedTimeSlot() == null) : this.defaultSelectedTimeSlot.equals(that.defaultSelectedTimeSlot()))
           && (this.isFavorite == that.isFavorite());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (defaultSelectedTimeSlot == null) ? 0 : this.defaultSelectedTimeSlot.hashCode();
    // Example: with a null time slot and isFavorite 1, h$ is 1000003, then 1000003 × 1000003
    // wrapped to int is -721379959, and XOR 1 yields -721379960.
    h$ *= 1000003;
    h$ ^= this.isFavorite;
    return h$;
  }

  static class Builder extends WorkspaceSelf.Builder {
    private TimeSlot defaultSelectedTimeSlot;
    /**
     * Boxed in the Builder so that null can mean never set, which the primitive in the value class
     * cannot express.
     */
    private Integer isFavorite;
    Builder() {
    }
    @Override
    public WorkspaceSelf.Builder defaultSelectedTimeSlot(TimeSlot defaultSelectedTimeSlot) {
      this.defaultSelectedTimeSlot = defaultSelectedTimeSlot;
      return this;
    }
    @Override
    public WorkspaceSelf.Builder isFavorite(int isFavorite) {
      this.isFavorite = isFavorite;
      return this;
    }
    @Override
    public WorkspaceSelf build() {
      // Collects the names of unset required properties; with isFavorite unset, the exception
      // reads Missing required properties: isFavorite.
      String missing = "";
      if (this.isFavorite == null) {
        missing += " isFavorite";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_WorkspaceSelf(
          this.defaultSelectedTimeSlot,
          this.isFavorite);
    }
  }

}
