/*
 * Holds the reply to a scan: a workspace id and code, the action performed, a location id and an
 * optional error. All five are boxed or reference types, so any of them can be null when absent.
 * equals and hashCode both walk the fields in constructor order: workspaceId, workspaceCode,
 * performedAction, locationId, error. Accessors appear in a different order further down, but that
 * order does not affect either result.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_ScanResponse extends ScanResponse {

  /**
   * Long rather than long, so a missing id stays null instead of becoming 0.
   */
  private final Long workspaceId;
  private final String workspaceCode;
  private final String performedAction;
  /**
   * Integer rather than int, for the same reason.
   */
  private final Integer locationId;
  private final OldError error;

  $AutoValue_ScanResponse(
      Long workspaceId,
      String workspaceCode,
      String performedAction,
      Integer locationId,
      OldError error) {
    this.workspaceId = workspaceId;
    this.workspaceCode = workspaceCode;
    this.performedAction = performedAction;
    this.locationId = locationId;
    this.error = error;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ScanResponse) {
      ScanResponse that = (ScanResponse) o;
      // Boxed ids are compared with equals, not ==, so two separate Long objects holding the same
      // value still match.
      return (this.workspaceId == null ? that.workspaceId() == null : this.workspaceId.equals(that.workspaceId()))
          && (this.workspaceCode == null ? that.workspaceCode() == null : this.workspaceCode.equals(that.workspaceCode()))
          && (this.performedAction == null ? that.performedAction() == null : this.performedAction.equals(that.performedAction()))
          && (this.locationId == null ? that.locationId() == null : this.locationId.equals(that.locationId()))
          && (this.error == null ? that.error() == null : this.error.equals(that.error()));
    }
    return false;
  }

  @SerializedName("error")
  @Override public OldError error() {
    return error;
  }

  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Long.hashCode folds the upper and lower 32 bits together; for a small id such as 5 it is
    // just 5.
    h ^= (workspaceId == null) ? 0 : this.workspaceId.hashCode();
    h *= 1000003;
    h ^= (workspaceCode == null) ? 0 : this.workspaceCode.hashCode();
    h *= 1000003;
    h ^= (performedAction == null) ? 0 : this.performedAction.hashCode();
    h *= 1000003;
    // Integer.hashCode is the value itself, so a locationId of 7 xors in 7 here.
    h ^= (locationId == null) ? 0 : this.locationId.hashCode();
    h *= 1000003;
    h ^= (error == null) ? 0 : this.error.hashCode();
    return h;
  }

  /**
   * JSON key location_id.
   */
  @SerializedName("location_id")
  @Override public Integer locationId() {
    return locationId;
  }

  /**
   * JSON key performed_action; the string is kept as is, with no check on its content.
   */
  @SerializedName("performed_action")
  @Override public String performedAction() {
    return performedAction;
  }

  @Override public String toString() {
    return "ScanResponse{"
        + "workspaceId=" + workspaceId + ", "
        + "workspaceCode=" + workspaceCode + ", "
        + "performedAction=" + performedAction + ", "
        + "locationId=" + locationId + ", "
        + "error=" + error
        + "}";
  }

  /**
   * The key spells workplace_code while the accessor says workspaceCode, so searching for one name
   * will not find the other.
   */
  @SerializedName("workplace_code")
  @Override public String workspaceCode() {
    return workspaceCode;
  }

  /**
   * Likewise keyed workplace_id for the accessor workspaceId.
   */
  @SerializedName("workplace_id")
  @Override public Long workspaceId() {
    return workspaceId;
  }

}
