/*
 * Holds the sixteen properties of a Reservation as immutable fields and bases equality, hashing
 * and the readable form on all of them. Instances come from the nested Builder. Its setters fill
 * mutable fields in any order, and its build hands them to AutoValue_Reservation in constructor
 * order. No property is checked for null, so any of them may be absent. equals, hashCode and
 * toString all cover the same sixteen fields.
 */
package com.galnolix.jaltero.data.model;


/**
 * The value class of Reservation: its properties, equality by value, a readable form and the
 * builder.
 */
abstract class $$AutoValue_Reservation extends Reservation {

  /**
   * Boxed types throughout, so each property can be null; the fields are final, so a built
   * reservation never changes.
   */
  private final Integer objectId;
  /**
   * workspaceId is the one Long; the other numeric properties are Integer.
   */
  private final Long workspaceId;
  /**
   * timeFrom and timeUntil are kept as plain strings; nothing here parses or orders them.
   */
  private final String timeFrom;
  private final String timeUntil;
  private final String status;
  private final Integer userId;
  private final String photo;
  /**
   * visible, linkedIn, type and isCheckedIn are stored as Integer values, not booleans, and equals
   * compares them by value.
   */
  private final Integer visible;
  private final Integer linkedIn;
  private final String fullName;
  private final String userSub;
  private final String description;
  private final Integer type;
  private final Integer isCheckedIn;
  /**
   * user and self are nested objects; equals and hashCode defer to their own equals and hashCode.
   */
  private final ReservationUser user;
  private final ReservationSelf self;

  /**
   * Package-private and without null checks; build relies on this argument order, so a reordering
   * here must be matched there.
   */
  $$AutoValue_Reservation(
      Integer objectId,
      Long workspaceId,
      String timeFrom,
      String timeUntil,
      String status,
      Integer userId,
      String photo,
      Integer visible,
      Integer linkedIn,
      String fullName,
      String userSub,
      String description,
      Integer type,
      Integer isCheckedIn,
      ReservationUser user,
      ReservationSelf self) {
    this.objectId = objectId;
    this.workspaceId = workspaceId;
    this.timeFrom = timeFrom;
    this.timeUntil = timeUntil;
    this.status = status;
    this.userId = userId;
    this.photo = photo;
    this.visible = visible;
    this.linkedIn = linkedIn;
    this.fullName = fullName;
    this.userSub = userSub;
    this.description = description;
    this.type = type;
    this.isCheckedIn = isCheckedIn;
    this.user = user;
    this.self = self;
  }

  /**
   * Accessors return the stored references as they are; nothing is copied or defaulted.
   */
  @Override
  public Integer objectId() {
    return objectId;
  }

  @Override
  public Long workspaceId() {
    return workspaceId;
  }

  @Override
  public String timeFrom() {
    return timeFrom;
  }

  @Override
  public String timeUntil() {
    return timeUntil;
  }

  @Override
  public String status() {
    return status;
  }

  @Override
  public Integer userId() {
    return userId;
  }

  @Override
  public String photo() {
    return photo;
  }

  @Override
  public Integer visible() {
    return visible;
  }

  @Override
  public Integer linkedIn() {
    return linkedIn;
  }

  @Override
  public String fullName() {
    return fullName;
  }

  @Override
  public String userSub() {
    return userSub;
  }

  @Override
  public String description() {
    return description;
  }

  @Override
  public Integer type() {
    return type;
  }

  @Override
  public Integer isCheckedIn() {
    return isCheckedIn;
  }

  @Override
  public ReservationUser user() {
    return user;
  }

  @Override
  public ReservationSelf self() {
    return self;
  }

  @Override
  public boolean equals(Object o) {
    // The same instance is equal at once, skipping the field comparisons.
    if (o == this) {
      return true;
    }
    // Accepts any Reservation, not only this class, and reads the other side through its
    // accessors; a null argument fails this instanceof test and returns false.
    if (!(o instanceof Reservation)) {
      return false;
    }
    Reservation that = (Reservation) o;
    // Objects.equals treats two nulls as equal, so reservations missing the same properties still
    // match, while a single differing property makes them unequal.
    return java.util.Objects.equals(this.objectId, that.objectId())
        && java.util.Objects.equals(this.workspaceId, that.workspaceId())
        && java.util.Objects.equals(this.timeFrom, that.timeFrom())
        && java.util.Objects.equals(this.timeUntil, that.timeUntil())
        && java.util.Objects.equals(this.status, that.status())
        && java.util.Objects.equals(this.userId, that.userId())
        && java.util.Objects.equals(this.photo, that.photo())
        && java.util.Objects.equals(this.visible, that.visible())
        && java.util.Objects.equals(this.linkedIn, that.linkedIn())
        && java.util.Objects.equals(this.fullName, that.fullName())
        && java.util.Objects.equals(this.userSub, that.userSub())
        && java.util.Objects.equals(this.description, that.description())
        && java.util.Objects.equals(this.type, that.type())
        && java.util.Objects.equals(this.isCheckedIn, that.isCheckedIn())
        && java.util.Objects.equals(this.user, that.user())
        && java.util.Objects.equals(this.self, that.self());
  }

  @Override
  public int hashCode() {
    // Objects.hash runs over the same sixteen fields as equals, so equal reservations share a hash
    // code; null fields hash as 0.
    return java.util.Objects.hash(
        objectId,
        workspaceId,
        timeFrom,
        timeUntil,
        status,
        userId,
        photo,
        visible,
        linkedIn,
        fullName,
        userSub,
        description,
        type,
        isCheckedIn,
        user,
        self);
  }

  @Override
  public String toString() {
    // Null properties print as null, and user and self print through their own toString.
    return "Reservation{"
        + "objectId=" + objectId
        + ", workspaceId=" + workspaceId
        + ", timeFrom=" + timeFrom
        + ", timeUntil=" + timeUntil
        + ", status=" + status
        + ", userId=" + userId
        + ", photo=" + photo
        + ", visible=" + visible
        + ", linkedIn=" + linkedIn
        + ", fullName=" + fullName
        + ", userSub=" + userSub
        + ", description=" + description
        + ", type=" + type
        + ", isCheckedIn=" + isCheckedIn
        + ", user=" + user
        + ", self=" + self
        + "}";
  }

  /**
   * Collects properties one call at a time; properties never set stay null and reach the built
   * reservation as null.
   */
  static class Builder extends Reservation.Builder {
    private Integer objectId;
    private Long workspaceId;
    private String timeFrom;
    private String timeUntil;
    private String status;
    private Integer userId;
    private String photo;
    private Integer visible;
    private Integer linkedIn;
    private String fullName;
    private String userSub;
    private String description;
    private Integer type;
    private Integer isCheckedIn;
    private ReservationUser user;
    private ReservationSelf self;

    /**
     * Starts with every property null.
     */
    Builder() {
    }

    /**
     * Each setter returns this so that calls can chain, and a second call for the same property
     * overwrites the first.
     */
    @Override
    public Reservation.Builder objectId(Integer objectId) {
      this.objectId = objectId;
      return this;
    }

    @Override
    public Reservation.Builder workspaceId(Long workspaceId) {
      this.workspaceId = workspaceId;
      return this;
    }

    @Override
    public Reservation.Builder timeFrom(String timeFrom) {
      this.timeFrom = timeFrom;
      return this;
    }

    @Override
    public Reservation.Builder timeUntil(String timeUntil) {
      this.timeUntil = timeUntil;
      return this;
    }

    @Override
    public Reservation.Builder status(String status) {
      this.status = status;
      return this;
    }

    @Override
    public Reservation.Builder userId(Integer userId) {
      this.userId = userId;
      return this;
    }

    @Override
    public Reservation.Builder photo(String photo) {
      this.photo = photo;
      return this;
    }

    @Override
    public Reservation.Builder visible(Integer visible) {
      this.visible = visible;
      return this;
    }

    @Override
    public Reservation.Builder linkedIn(Integer linkedIn) {
      this.linkedIn = linkedIn;
      return this;
    }

    @Override
    public Reservation.Builder fullName(String fullName) {
      this.fullName = fullName;
      return this;
    }

    @Override
    public Reservation.Builder userSub(String userSub) {
      this.userSub = userSub;
      return this;
    }

    @Override
    public Reservation.Builder description(String description) {
      this.description = description;
      return this;
    }

    @Override
    public Reservation.Builder type(Integer type) {
      this.type = type;
      return this;
    }

    @Override
    public Reservation.Builder isCheckedIn(Integer isCheckedIn) {
      this.isCheckedIn = isCheckedIn;
      return this;
    }

    @Override
    public Reservation.Builder user(ReservationUser user) {
      this.user = user;
      return this;
    }

    @Override
    public Reservation.Builder self(ReservationSelf self) {
      this.self = self;
      return this;
    }

    /**
     * Nothing is required here, so build succeeds even when no setter was called; the builder
     * stays usable, and a second build gives an equal but separate reservation.
     */
    @Override
    public Reservation build() {
      // Arguments follow the constructor's order exactly, with timeFrom third and timeUntil
      // fourth; a swap would silently exchange the two times.
      return new AutoValue_Reservation(
          this.objectId,
          this.workspaceId,
          this.timeFrom,
          this.timeUntil,
          this.status,
          this.userId,
          this.photo,
          this.visible,
          this.linkedIn,
          this.fullName,
          this.userSub,
          this.description,
          this.type,
          this.isCheckedIn,
          this.user,
          this.self);
    }
  }
}
