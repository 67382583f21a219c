/*
 * Holds four integer flags for a reservation as an immutable value, with value-based equality,
 * hashing and a printable form. Each accessor carries the JSON key it pairs with, and the Java
 * names differ from the keys; for example, reservationTimeEditable pairs with "update_interval".
 * Callers set the builder's flags in any order and then call build, which refuses to produce an
 * object until every flag is set and reports all unset flags at once.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The class is abstract with a package-private constructor that stores each flag unchecked, since
 * int values cannot be null.
 */
abstract class $$AutoValue_ReservationSelf extends ReservationSelf {

  private final int isCheckInAvailable;

  private final int reservationEditable;

  private final int reservationDeletable;

  private final int reservationTimeEditable;

  $$AutoValue_ReservationSelf(
      int isCheckInAvailable,
      int reservationEditable,
      int reservationDeletable,
      int reservationTimeEditable) {
    this.isCheckInAvailable = isCheckInAvailable;
    this.reservationEditable = reservationEditable;
    this.reservationDeletable = reservationDeletable;
    this.reservationTimeEditable = reservationTimeEditable;
  }

  @SerializedName(value = "checkin")
  @Override
  public int isCheckInAvailable() {
    return isCheckInAvailable;
  }

  @SerializedName(value = "update")
  @Override
  public int reservationEditable() {
    return reservationEditable;
  }

  @SerializedName(value = "delete")
  @Override
  public int reservationDeletable() {
    return reservationDeletable;
  }

  @SerializedName(value = "update_interval")
  @Override
  public int reservationTimeEditable() {
    return reservationTimeEditable;
  }

  @Override
  public String toString() {
    return "ReservationSelf{"
        + "isCheckInAvailable=" + isCheckInAvailable + ", "
        + "reservationEditable=" + reservationEditable + ", "
        + "reservationDeletable=" + reservationDeletable + ", "
        + "reservationTimeEditable=" + reservationTimeEditable
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // The identity check is only a shortcut. The comparison below reads the other side through its
    // accessors, so any ReservationSelf with the same four values is equal, not only instances of
    // this class.
    if (o == this) {
      return true;
    }
    if (o instanceof ReservationSelf) {
      ReservationSelf that = (ReservationSelf) o;
      return (this.isCheckInAvailable == that.isCheckInAvailable())
           && (this.reservationEditable == that.reservationEditable())
           && (this.reservationDeletable == that.reservationDeletable())
           && (this.reservationTimeEditable == that.reservationTimeEditable());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the flags in declaration order by multiplying by 1000003 and XOR-ing in the next
    // value, letting int overflow wrap. After the first step h$ is 1000003, and with
    // isCheckInAvailable set to 1 it becomes 1000002.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= isCheckInAvailable;
    h$ *= 1000003;
    h$ ^= reservationEditable;
    h$ *= 1000003;
    h$ ^= reservationDeletable;
    h$ *= 1000003;
    h$ ^= reservationTimeEditable;
    return h$;
  }

  static class Builder extends ReservationSelf.Builder {
    /**
     * These are boxed so that null marks a flag that was never set, which lets build tell an unset
     * flag apart from a real zero.
     */
    private Integer isCheckInAvailable;
    private Integer reservationEditable;
    private Integer reservationDeletable;
    private Integer reservationTimeEditable;
    Builder() {
    }
    @Override
    public ReservationSelf.Builder isCheckInAvailable(int isCheckInAvailable) {
      this.isCheckInAvailable = isCheckInAvailable;
      return this;
    }
    @Override
    public ReservationSelf.Builder reservationEditable(int reservationEditable) {
      this.reservationEditable = reservationEditable;
      return this;
    }
    @Override
    public ReservationSelf.Builder reservationDeletable(int reservationDeletable) {
      this.reservationDeletable = reservationDeletable;
      return this;
    }
    @Override
    public ReservationSelf.Builder reservationTimeEditable(int reservationTimeEditable) {
      this.reservationTimeEditable = reservationTimeEditable;
      return this;
    }
    @Override
    public ReservationSelf build() {
      // Collects the name of every unset flag, each with a leading space, so one exception lists
      // them all. With only isCheckInAvailable set, the message is "Missing required properties:
      // reservationEditable reservationDeletable reservationTimeEditable".
      String missing = "";
      if (this.isCheckInAvailable == null) {
        missing += " isCheckInAvailable";
      }
      if (this.reservationEditable == null) {
        missing += " reservationEditable";
      }
      if (this.reservationDeletable == null) {
        missing += " reservationDeletable";
      }
      if (this.reservationTimeEditable == null) {
        missing += " reservationTimeEditable";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // All four boxes are non-null here because of the check above. Build leaves the builder's
      // fields in place, so calling it again yields an equal object.
      return new AutoValue_ReservationSelf(
          this.isCheckInAvailable,
          this.reservationEditable,
          this.reservationDeletable,
          this.reservationTimeEditable);
    }
  }

}
