/*
 * Represents a zone with a required full name and zone name, plus an optional id, parent zone id
 * and Location. Its accessors carry the JSON keys "id", "full_name", "zone_name" and
 * "parent_zone_id". The constructor rejects a null name with NullPointerException, so every
 * instance has both names, and equals and hashCode can use them without null checks. The nested
 * Builder rejects null names in each setter, and build reports every name that was never set
 * before it creates AutoValue_Zone.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * AutoValue for {@link Zone}.
 */
abstract class $$AutoValue_Zone extends Zone {

  private final Integer objectId;
  private final String fullName;
  private final String zoneName;
  private final Integer parentZoneId;
  private final Location location;

  $$AutoValue_Zone(
      Integer objectId,
      String fullName,
      String zoneName,
      Integer parentZoneId,
      Location location) {
    this.objectId = objectId;
    // Names are checked in parameter order, so when both are null the message names only fullName.
    if (fullName == null) {
      throw new NullPointerException("Null fullName");
    }
    this.fullName = fullName;
    if (zoneName == null) {
      throw new NullPointerException("Null zoneName");
    }
    this.zoneName = zoneName;
    this.parentZoneId = parentZoneId;
    this.location = location;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Zone) {
      Zone that = (Zone) o;
      // Optional values match only when both sides are null or equal. The two names are compared
      // directly because they can never be null here.
      return (this.objectId == null ? that.objectId() == null : this.objectId.equals(that.objectId()))
           && this.fullName.equals(that.fullName())
           && this.zoneName.equals(that.zoneName())
           && (this.parentZoneId == null ? that.parentZoneId() == null : this.parentZoneId.equals(that.parentZoneId()))
           && (this.location == null ? that.location() == null : this.location.equals(that.location()));
    }
    return false;
  }

  @SerializedName("full_name")
  @Override public String fullName() {
    return fullName;
  }

  @Override public int hashCode() {
    // Folds each field in declaration order by multiplying by 1000003 and XORing in its hash. Only
    // the three optional fields fall back to 0 for null.
    int h1 = 1;
    h1 *= 1000003;
    h1 ^= (objectId == null) ? 0 : this.objectId.hashCode();
    h1 *= 1000003;
    h1 ^= this.fullName.hashCode();
    h1 *= 1000003;
    h1 ^= this.zoneName.hashCode();
    h1 *= 1000003;
    h1 ^= (parentZoneId == null) ? 0 : this.parentZoneId.hashCode();
    h1 *= 1000003;
    h1 ^= (location == null) ? 0 : this.location.hashCode();
    return h1;
  }

  @Override public Location location() {
    return location;
  }

  @SerializedName("id")
  @Override public Integer objectId() {
    return objectId;
  }

  @SerializedName("parent_zone_id")
  @Override public Integer parentZoneId() {
    return parentZoneId;
  }

  @Override public String toString() {
    return "Zone{"
        + "objectId=" + objectId + ", "
        + "fullName=" + fullName + ", "
        + "zoneName=" + zoneName + ", "
        + "parentZoneId=" + parentZoneId + ", "
        + "location=" + location
        + "}";
  }

  @SerializedName("zone_name")
  @Override public String zoneName() {
    return zoneName;
  }

  static class Builder extends Zone.Builder {
    private Integer objectId;
    private String fullName;
    private String zoneName;
    private Integer parentZoneId;
    private Location location;
    Builder() {
    }
    @Override
    public Zone.Builder objectId(Integer objectId) {
      this.objectId = objectId;
      return this;
    }
    @Override
    public Zone.Builder fullName(String fullName) {
      // Fails at the setter rather than in build, so a null name is reported at the call that
      // passed it.
      if (fullName == null) {
        throw new NullPointerException("Null fullName");
      }
      this.fullName = fullName;
      return this;
    }
    @Override
    public Zone.Builder zoneName(String zoneName) {
      if (zoneName == null) {
        throw new NullPointerException("Null zoneName");
      }
      this.zoneName = zoneName;
      return this;
    }
    @Override
    public Zone.Builder parentZoneId(Integer parentZoneId) {
      this.parentZoneId = parentZoneId;
      return this;
    }
    @Override
    public Zone.Builder location(Location location) {
      this.location = location;
      return this;
    }
    @Override
    public Zone build() {
      // Collects every unset name before failing, so a Builder given neither name throws "Missing
      // required properties: fullName zoneName" instead of stopping at the first one.
      String missing = "";
      if (this.fullName == null) {
        missing += " fullName";
      }
      if (this.zoneName == null) {
        missing += " zoneName";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Zone(
          this.objectId,
          this.fullName,
          this.zoneName,
          this.parentZoneId,
          this.location);
    }
  }

}
