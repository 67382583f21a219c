/*
 * Holds a time slot as an immutable value: date, from and till strings that must be present, plus
 * an optional reservation id and past marker. Null is rejected for the three required strings at
 * three points. The builder's setters and the constructor throw NullPointerException, and build
 * throws IllegalStateException naming any that were never set. Equality and hashing therefore
 * treat those three as non-null and guard only the two optional fields.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_TimeSlot extends TimeSlot {

  private final String date;

  private final String from;

  private final String till;

  private final Integer reservationId;

  private final Integer isPast;

  $$AutoValue_TimeSlot(
      String date,
      String from,
      String till,
      Integer reservationId,
      Integer isPast) {
    // The checks run in parameter order, so when both date and till are null the message names
    // date only.
    if (date == null) {
      throw new NullPointerException("Null date");
    }
    this.date = date;
    if (from == null) {
      throw new NullPointerException("Null from");
    }
    this.from = from;
    if (till == null) {
      throw new NullPointerException("Null till");
    }
    this.till = till;
    // The optional fields are stored as given and may be null.
    this.reservationId = reservationId;
    this.isPast = isPast;
  }

  @SerializedName(value = "date")
  @Override
  public String date() {
    return date;
  }

  @SerializedName(value = "from")
  @Override
  public String from() {
    return from;
  }

  @SerializedName(value = "till")
  @Override
  public String till() {
    return till;
  }

  @SerializedName(value = "reservation_id")
  @Override
  public Integer reservationId() {
    return reservationId;
  }

  @SerializedName(value = "past")
  @Override
  public Integer isPast() {
    return isPast;
  }

  @Override
  public String toString() {
    return "TimeSlot{"
        + "date=" + date + ", "
        + "from=" + from + ", "
        + "till=" + till + ", "
        + "reservationId=" + reservationId + ", "
        + "isPast=" + isPast
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TimeSlot) {
      TimeSlot that = (TimeSlot) o;
      // The three required strings are compared with equals directly because the constructor
      // guarantees they are non-null. The two optional fields match when both are null or when
      // they are equal.
      return (this.date.equals(that.date()))
           && (this.from.equals(that.from()))
           && (this.till.equals(that.till()))
           && ((this.reservationId == null) ? (that.reservationId() == null) : this.reservationId.equals(that.reservationId()))
           && ((this.isPast == null) ? (that.isPast() == null) : this.isPast.equals(that.isPast()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field's hash in declaration order. Optional fields
    // contribute 0 when null, and Integer 0 also hashes to 0, so a slot with reservationId null
    // and one with reservationId 0 hash the same yet are not equal.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= date.hashCode();
    h$ *= 1000003;
    h$ ^= from.hashCode();
    h$ *= 1000003;
    h$ ^= till.hashCode();
    h$ *= 1000003;
    h$ ^= (reservationId == null) ? 0 : this.reservationId.hashCode();
    h$ *= 1000003;
    h$ ^= (isPast == null) ? 0 : this.isPast.hashCode();
    return h$;
  }

  static class Builder extends TimeSlot.Builder {
    private String date;
    private String from;
    private String till;
    private Integer reservationId;
    private Integer isPast;
    Builder() {
    }
    @Override
    public TimeSlot.Builder date(String date) {
      // Null is rejected at the call rather than at build, so the stack trace points at the caller
      // that passed it.
      if (date == null) {
        throw new NullPointerException("Null date");
      }
      this.date = date;
      return this;
    }
    @Override
    public TimeSlot.Builder from(String from) {
      if (from == null) {
        throw new NullPointerException("Null from");
      }
      this.from = from;
      return this;
    }
    @Override
    public TimeSlot.Builder till(String till) {
      if (till == null) {
        throw new NullPointerException("Null till");
      }
      this.till = till;
      return this;
    }
    @Override
    public TimeSlot.Builder reservationId(Integer reservationId) {
      this.reservationId = reservationId;
      return this;
    }
    @Override
    public TimeSlot.Builder isPast(Integer isPast) {
      this.isPast = isPast;
      return this;
    }
    @Override
    public TimeSlot build() {
      // Only the three required strings are checked. With date and from set but not till, the
      // message is "Missing required properties: till".
      String missing = "";
      if (this.date == null) {
        missing += " date";
      }
      if (this.from == null) {
        missing += " from";
      }
      if (this.till == null) {
        missing += " till";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_TimeSlot(
          this.date,
          this.from,
          this.till,
          this.reservationId,
          this.isPast);
    }
  }

}
