/*
 * Stores 28 workspace properties in final fields and gives them value semantics: a package-private
 * constructor copies each argument into its field, accessors return those fields, and equals,
 * hashCode and toString all walk the same fields in the same declaration order. The nested Builder
 * collects values through chained setters with no checks and passes them to AutoValue_Workspace in
 * one constructor call. Several accessors carry Gson @SerializedName keys, so their JSON names
 * differ from the Java property names. Nested Reservation, Zone, WorkspaceSelf and TimeSlot values
 * take part in equality through their own equals and hashCode.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Abstract, so instances come only from a subclass; every field is final and set once in the
 * constructor, and the value itself has no setters.
 */
abstract class $$AutoValue_Workspace extends Workspace {

  /**
   * Identity of the workspace and the only Long property; its accessor binds it to the JSON key
   * id.
   */
  private final Long objectId;

  private final String code;

  private final String name;

  private final String type;

  private final String category;

  /**
   * zoneId and zoneName sit beside the nested zone object; nothing here keeps them consistent with
   * it, and equals compares all three independently.
   */
  private final Integer zoneId;

  private final Integer locationId;

  private final Integer imageId;

  private final String imageDescription;

  private final String typeDescription;

  private final String photo;

  private final String description;

  /**
   * bookable, futureReservationAllowed, occupied, outlookEnabled and manuallyBookable are boxed
   * Integers rather than booleans; nothing here limits them to 0 or 1, and any of them may be
   * null.
   */
  private final Integer bookable;

  /**
   * Kept as raw text with no parsing, so equality compares the strings exactly: two dates that
   * differ only in format count as different.
   */
  private final String date;

  private final Integer capacity;

  private final Integer futureReservationAllowed;

  private final Integer occupied;

  private final String colorCode;

  private final Integer outlookEnabled;

  private final Integer manuallyBookable;

  /**
   * Held by reference as passed in; a caller that later changes this list changes what equals,
   * hashCode and toString see for this object.
   */
  private final List<Reservation> reservations;

  private final Zone zone;

  /**
   * Nested value bound to the JSON key self; see WorkspaceSelf for its required isFavorite
   * property.
   */
  private final WorkspaceSelf self;

  private final List<TimeSlot> timeSlots;

  private final Integer floorId;

  private final String floorName;

  private final String zoneName;

  private final String typeImageUri;

  /**
   * Package-private and unchecked: each of the 28 arguments may be null and is stored as given, in
   * the same order the Builder passes them.
   */
  $$AutoValue_Workspace(
      Long objectId,
      String code,
      String name,
      String type,
      String category,
      Integer zoneId,
      Integer locationId,
      Integer imageId,
      String imageDescription,
      String typeDescription,
      String photo,
      String description,
      Integer bookable,
      String date,
      Integer capacity,
      Integer futureReservationAllowed,
      Integer occupied,
      String colorCode,
      Integer outlookEnabled,
      Integer manuallyBookable,
      List<Reservation> reservations,
      Zone zone,
      WorkspaceSelf self,
      List<TimeSlot> timeSlots,
      Integer floorId,
      String floorName,
      String zoneName,
      String typeImageUri) {
    this.objectId = objectId;
    this.code = code;
    this.name = name;
    this.type = type;
    this.category = category;
    this.zoneId = zoneId;
    this.locationId = locationId;
    this.imageId = imageId;
    this.imageDescription = imageDescription;
    this.typeDescription = typeDescription;
    this.photo = photo;
    this.description = description;
    this.bookable = bookable;
    this.date = date;
    this.capacity = capacity;
    this.futureReservationAllowed = futureReservationAllowed;
    this.occupied = occupied;
    this.colorCode = colorCode;
    this.outlookEnabled = outlookEnabled;
    this.manuallyBookable = manuallyBookable;
    this.reservations = reservations;
    this.zone = zone;
    this.self = self;
    this.timeSlots = timeSlots;
    this.floorId = floorId;
    this.floorName = floorName;
    this.zoneName = zoneName;
    this.typeImageUri = typeImageUri;
  }

  /**
   * Accessors return the stored field directly with no defaulting, so an absent property reads as
   * null rather than as 0 or a default string.
   */
  @Override
  public Integer bookable() {
    return bookable;
  }

  @Override
  public Integer capacity() {
    return capacity;
  }

  @Override
  public String category() {
    return category;
  }

  @Override
  public String code() {
    return code;
  }

  @SerializedName("color_code")
  @Override
  public String colorCode() {
    return colorCode;
  }

  @Override
  public String date() {
    return date;
  }

  @SerializedName("infotext")
  @Override
  public String description() {
    return description;
  }

  @SerializedName("floor_id")
  @Override
  public Integer floorId() {
    return floorId;
  }

  @SerializedName("floor_name")
  @Override
  public String floorName() {
    return floorName;
  }

  @SerializedName("future_res_allowed")
  @Override
  public Integer futureReservationAllowed() {
    return futureReservationAllowed;
  }

  @SerializedName("image_descr")
  @Override
  public String imageDescription() {
    return imageDescription;
  }

  @SerializedName("image_id")
  @Override
  public Integer imageId() {
    return imageId;
  }

  @SerializedName("location_id")
  @Override
  public Integer locationId() {
    return locationId;
  }

  @SerializedName("manually_bookable")
  @Override
  public Integer manuallyBookable() {
    return manuallyBookable;
  }

  @Override
  public String name() {
    return name;
  }

  @SerializedName("id")
  @Override
  public Long objectId() {
    return objectId;
  }

  @SerializedName("occ")
  @Override
  public Integer occupied() {
    return occupied;
  }

  @SerializedName("outlook_deeplink")
  @Override
  public Integer outlookEnabled() {
    return outlookEnabled;
  }

  @SerializedName("photo")
  @Override
  public String photo() {
    return photo;
  }

  /**
   * Returns the stored list itself, not a copy, so changes made through the result affect this
   * object.
   */
  @Override
  public List<Reservation> reservations() {
    return reservations;
  }

  @SerializedName("self")
  @Override
  public WorkspaceSelf self() {
    return self;
  }

  /**
   * Same ownership as reservations: the returned list is the stored one.
   */
  @SerializedName("timeslots")
  @Override
  public List<TimeSlot> timeSlots() {
    return timeSlots;
  }

  @Override
  public String type() {
    return type;
  }

  @SerializedName("type_descr")
  @Override
  public String typeDescription() {
    return typeDescription;
  }

  @SerializedName("type_image_uri")
  @Override
  public String typeImageUri() {
    return typeImageUri;
  }

  @Override
  public Zone zone() {
    return zone;
  }

  @SerializedName("zone_id")
  @Override
  public Integer zoneId() {
    return zoneId;
  }

  @SerializedName("zone_name")
  @Override
  public String zoneName() {
    return zoneName;
  }

  /**
   * Prints all 28 properties in declaration order as name=value; null fields print as null, and
   * nested objects and lists use their own toString.
   */
  @Override
  public String toString() {
    // Every property is included, so a Workspace with many reservations or time slots produces a
    // long string with each nested element expanded in full.
    return "Workspace{"
        + "objectId=" + objectId + ", "
        + "code=" + code + ", "
        + "name=" + name + ", "
        + "type=" + type + ", "
        + "category=" + category + ", "
        + "zoneId=" + zoneId + ", "
        + "locationId=" + locationId + ", "
        + "imageId=" + imageId + ", "
        + "imageDescription=" + imageDescription + ", "
        + "typeDescription=" + typeDescription + ", "
        + "photo=" + photo + ", "
        + "description=" + description + ", "
        + "bookable=" + bookable + ", "
        + "date=" + date + ", "
        + "capacity=" + capacity + ", "
        + "futureReservationAllowed=" + futureReservationAllowed + ", "
        + "occupied=" + occupied + ", "
        + "colorCode=" + colorCode + ", "
        + "outlookEnabled=" + outlookEnabled + ", "
        + "manuallyBookable=" + manuallyBookable + ", "
        + "reservations=" + reservations + ", "
        + "zone=" + zone + ", "
        + "self=" + self + ", "
        + "timeSlots=" + timeSlots + ", "
        + "floorId=" + floorId + ", "
        + "floorName=" + floorName + ", "
        + "zoneName=" + zoneName + ", "
        + "typeImageUri=" + typeImageUri
        + "}";
  }

  /**
   * Field-by-field value equality that matches hashCode: two workspaces are equal only when all 28
   * properties match.
   */
  @Override
  public boolean equals(Object o) {
    // Identity shortcut that skips comparing every field when the same object is passed.
    if (o == this) {
      return true;
    }
    // Accepts any Workspace, not just this class, and reads the other side through its accessors,
    // so a different Workspace subclass with the same values compares equal; null fails this test.
    if (o instanceof Workspace) {
      Workspace that = (Workspace) o;
      // Each term is null-safe: null equals only null, otherwise equals() decides; && stops at the
      // first mismatch, and lists match only with equal elements in the same order.
      return ((this.objectId == null) ? (that.objectId() == null) : this.objectId.equals(that.objectId()))
           && ((this.code == null) ? (that.code() == null) : this.code.equals(that.code()))
           && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
           && ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()))
           && ((this.category == null) ? (that.category() == null) : this.category.equals(that.category()))
           && ((this.zoneId == null) ? (that.zoneId() == null) : this.zoneId.equals(that.zoneId()))
           && ((this.locationId == null) ? (that.locationId() == null) : this.locationId.equals(that.locationId()))
           && ((this.imageId == null) ? (that.imageId() == null) : this.imageId.equals(that.imageId()))
           && ((this.imageDescription == null) ? (that.imageDescription() == null) : this.imageDescription.equals(that.imageDescription()))
           && ((this.typeDescription == null) ? (that.typeDescription() == null) : this.typeDescription.equals(that.typeDescription()))
           && ((this.photo == null) ? (that.photo() == null) : this.photo.equals(that.photo()))
           && ((this.description == null) ? (that.description() == null) : this.description.equals(that.description()))
           && ((this.bookable == null) ? (that.bookable() == null) : this.bookable.equals(that.bookable()))
           && ((this.date == null) ? (that.date() == null) : this.date.equals(that.date()))
           && ((this.capacity == null) ? (that.capacity() == null) : this.capacity.equals(that.capacity()))
           && ((this.futureReservationAllowed == null) ? (that.futureReservationAllowed() == null) : this.futureReservationAllowed.equals(that.futureReservationAllowed()))
           && ((this.occupied == null) ? (that.occupied() == null) : this.occupied.equals(that.occupied()))
           && ((this.colorCode == null) ? (that.colorCode() == null) : this.colorCode.equals(that.colorCode()))
           && ((this.outlookEnabled == null) ? (that.outlookEnabled() == null) : this.outlookEnabled.equals(that.outlookEnabled()))
           && ((this.manuallyBookable == null) ? (that.manuallyBookable() == null) : this.manuallyBookable.equals(that.manuallyBookable()))
           && ((this.reservations == null) ? (that.reservations() == null) : this.reservations.equals(that.reservations()))
           && ((this.zone == null) ? (that.zone() == null) : this.zone.equals(that.zone()))
           && ((this.self == null) ? (that.self() == null) : this.self.equals(that.self()))
           && ((this.timeSlots == null) ? (that.timeSlots() == null) : this.timeSlots.equals(that.timeSlots()))
           && ((this.floorId == null) ? (that.floorId() == null) : this.floorId.equals(that.floorId()))
           && ((this.floorName == null) ? (that.floorName() == null) : this.floorName.equals(that.floorName()))
           && ((this.zoneName == null) ? (that.zoneName() == null) : this.zoneName.equals(that.zoneName()))
           && ((this.typeImageUri == null) ? (that.typeImageUri() == null) : this.typeImageUri.equals(that.typeImageUri()));
    }
    // Reached for null and for any object that is not a Workspace.
    return false;
  }

  /**
   * Mixes the fields in the same order that equals checks them, so equal objects always get equal
   * hashes.
   */
  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash; int
    // overflow wraps silently, so the arithmetic never throws.
    int h$ = 1;
    // For example, this step takes h$ from 1 to 1000003; if objectId is 7L, whose hash is 7, the
    // next line gives 1000003 ^ 7 = 1000004.
    h$ *= 1000003;
    // A null field contributes 0, so a null and a value whose hash is 0 mix in identically, though
    // equals still tells them apart.
    h$ ^= (objectId == null) ? 0 : this.objectId.hashCode();
    h$ *= 1000003;
    // code's hash is mixed into 1000004 × 1000003 wrapped to int, so the multiply before each XOR
    // makes a field's position matter and the same values in swapped fields hash differently.
    h$ ^= (code == null) ? 0 : this.code.hashCode();
    h$ *= 1000003;
    h$ ^= (name == null) ? 0 : this.name.hashCode();
    h$ *= 1000003;
    h$ ^= (type == null) ? 0 : this.type.hashCode();
    h$ *= 1000003;
    h$ ^= (category == null) ? 0 : this.category.hashCode();
    h$ *= 1000003;
    h$ ^= (zoneId == null) ? 0 : this.zoneId.hashCode();
    h$ *= 1000003;
    h$ ^= (locationId == null) ? 0 : this.locationId.hashCode();
    h$ *= 1000003;
    h$ ^= (imageId == null) ? 0 : this.imageId.hashCode();
    h$ *= 1000003;
    h$ ^= (imageDescription == null) ? 0 : this.imageDescription.hashCode();
    h$ *= 1000003;
    h$ ^= (typeDescription == null) ? 0 : this.typeDescription.hashCode();
    h$ *= 1000003;
    h$ ^= (photo == null) ? 0 : this.photo.hashCode();
    h$ *= 1000003;
    h$ ^= (description == null) ? 0 : this.description.hashCode();
    h$ *= 1000003;
    h$ ^= (bookable == null) ? 0 : this.bookable.hashCode();
    h$ *= 1000003;
    h$ ^= (date == null) ? 0 : this.date.hashCode();
    h$ *= 1000003;
    h$ ^= (capacity == null) ? 0 : this.capacity.hashCode();
    h$ *= 1000003;
    h$ ^= (futureReservationAllowed == null) ? 0 : this.futureReservationAllowed.hashCode();
    h$ *= 1000003;
    h$ ^= (occupied == null) ? 0 : this.occupied.hashCode();
    h$ *= 1000003;
    h$ ^= (colorCode == null) ? 0 : this.colorCode.hashCode();
    h$ *= 1000003;
    h$ ^= (outlookEnabled == null) ? 0 : this.outlookEnabled.hashCode();
    h$ *= 1000003;
    h$ ^= (manuallyBookable == null) ? 0 : this.manuallyBookable.hashCode();
    h$ *= 1000003;
    // A List's hashCode depends on element order, which matches the ordered list comparison in
    // equals.
    h$ ^= (reservations == null) ? 0 : this.reservations.hashCode();
    h$ *= 1000003;
    h$ ^= (zone == null) ? 0 : this.zone.hashCode();
    h$ *= 1000003;
    h$ ^= (self == null) ? 0 : this.self.hashCode();
    h$ *= 1000003;
    h$ ^= (timeSlots == null) ? 0 : this.timeSlots.hashCode();
    h$ *= 1000003;
    h$ ^= (floorId == null) ? 0 : this.floorId.hashCode();
    h$ *= 1000003;
    h$ ^= (floorName == null) ? 0 : this.floorName.hashCode();
    h$ *= 1000003;
    h$ ^= (zoneName == null) ? 0 : this.zoneName.hashCode();
    h$ *= 1000003;
    h$ ^= (typeImageUri == null) ? 0 : this.typeImageUri.hashCode();
    return h$;
  }

  /**
   * Mutable collector of property values; nothing is required, so build() on a fresh Builder
   * yields a Workspace whose every property is null.
   */
  static class Builder extends Workspace.Builder {
    private Long objectId;
    private String code;
    private String name;
    private String type;
    private String category;
    private Integer zoneId;
    private Integer locationId;
    private Integer imageId;
    private String imageDescription;
    private String typeDescription;
    private String photo;
    private String description;
    private Integer bookable;
    private String date;
    private Integer capacity;
    private Integer futureReservationAllowed;
    private Integer occupied;
    private String colorCode;
    private Integer outlookEnabled;
    private Integer manuallyBookable;
    private List<Reservation> reservations;
    private Zone zone;
    private WorkspaceSelf self;
    private List<TimeSlot> timeSlots;
    private Integer floorId;
    private String floorName;
    private String zoneName;
    private String typeImageUri;
    /**
     * Package-private; only code in this package can create one.
     */
    Builder() {
    }
    /**
     * Each setter overwrites the previous value, accepts null and returns this so calls can be
     * chained; the last call for a property wins.
     */
    @Override
    public Workspace.Builder bookable(Integer bookable) {
      this.bookable = bookable;
      return this;
    }
    /**
     * Performs no validation and does not reset the Builder, so calling it again returns another
     * Workspace with the same values, sharing the same list and nested object references.
     */
    @Override
    public Workspace build() {
      // Arguments must stay in the exact order of the constructor parameters; many share a type,
      // so swapping two, such as floorName and zoneName, would still compile but mislabel the
      // data.
      return new AutoValue_Workspace(
          this.objectId,
          this.code,
          this.name,
          this.type,
          this.category,
          this.zoneId,
          this.locationId,
          this.imageId,
          this.imageDescription,
          this.typeDescription,
          this.photo,
          this.description,
          this.bookable,
          this.date,
          this.capacity,
          this.futureReservationAllowed,
          this.occupied,
          this.colorCode,
          this.outlookEnabled,
          this.manuallyBookable,
          this.reservations,
          this.zone,
          this.self,
          this.timeSlots,
          this.floorId,
          this.floorName,
          this.zoneName,
          this.typeImageUri);
    }
    @Override
    public Workspace.Builder capacity(Integer capacity) {
      this.capacity = capacity;
      return this;
    }
    @Override
    public Workspace.Builder category(String category) {
      this.category = category;
      return this;
    }
    @Override
    public Workspace.Builder code(String code) {
      this.code = code;
      return this;
    }
    @Override
    public Workspace.Builder colorCode(String colorCode) {
      this.colorCode = colorCode;
      return this;
    }
    @Override
    public Workspace.Builder date(String date) {
      this.date = date;
      return this;
    }
    @Override
    public Workspace.Builder description(String description) {
      this.description = description;
      return this;
    }
    @Override
    public Workspace.Builder floorId(Integer floorId) {
      this.floorId = floorId;
      return this;
    }
    @Override
    public Workspace.Builder floorName(String floorName) {
      this.floorName = floorName;
      return this;
    }
    @Override
    public Workspace.Builder futureReservationAllowed(Integer futureReservationAllowed) {
      this.futureReservationAllowed = futureReservationAllowed;
      return this;
    }
    @Override
    public Workspace.Builder imageDescription(String imageDescription) {
      this.imageDescription = imageDescription;
      return this;
    }
    @Override
    public Workspace.Builder imageId(Integer imageId) {
      this.imageId = imageId;
      return this;
    }
    @Override
    public Workspace.Builder locationId(Integer locationId) {
      this.locationId = locationId;
      return this;
    }
    @Override
    public Workspace.Builder manuallyBookable(Integer manuallyBookable) {
      this.manuallyBookable = manuallyBookable;
      return this;
    }
    @Override
    public Workspace.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public Workspace.Builder objectId(Long objectId) {
      this.objectId = objectId;
      return this;
    }
    @Override
    public Workspace.Builder occupied(Integer occupied) {
      this.occupied = occupied;
      return this;
    }
    @Override
    public Workspace.Builder outlookEnabled(Integer outlookEnabled) {
      this.outlookEnabled = outlookEnabled;
      return this;
    }
    @Override
    public Workspace.Builder photo(String photo) {
      this.photo = photo;
      return this;
    }
    /**
     * Stores the list reference; every Workspace built afterwards shares it until a new list is
     * set.
     */
    @Override
    public Workspace.Builder reservations(List<Reservation> reservations) {
      this.reservations = reservations;
      return this;
    }
    @Override
    public Workspace.Builder self(WorkspaceSelf self) {
      this.self = self;
      return this;
    }
    @Override
    public Workspace.Builder timeSlots(List<TimeSlot> timeSlots) {
      this.timeSlots = timeSlots;
      return this;
    }
    @Override
    public Workspace.Builder type(String type) {
      this.type = type;
      return this;
    }
    @Override
    public Workspace.Builder typeDescription(String typeDescription) {
      this.typeDescription = typeDescription;
      return this;
    }
    @Override
    public Workspace.Builder typeImageUri(String typeImageUri) {
      this.typeImageUri = typeImageUri;
      return this;
    }
    @Override
    public Workspace.Builder zone(Zone zone) {
      this.zone = zone;
      return this;
    }
    @Override
    public Workspace.Builder zoneId(Integer zoneId) {
      this.zoneId = zoneId;
      return this;
    }
    @Override
    public Workspace.Builder zoneName(String zoneName) {
      this.zoneName = zoneName;
      return this;
    }
  }

}
