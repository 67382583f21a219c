/*
 * Holds a workspace-list response in three final fields: a location id, a list of Workspace
 * entries and an OldError. The constructor stores them, and equals, hashCode and toString all
 * derive from those same three fields.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Workspace;
import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_WorkspacesResponse extends WorkspacesResponse {

  private final Integer locationId;

  private final List<Workspace> workspaces;

  private final OldError error;

  $AutoValue_WorkspacesResponse(
      Integer locationId,
      List<Workspace> workspaces,
      OldError error) {
    this.locationId = locationId;
    this.workspaces = workspaces;
    this.error = error;
  }

  @SerializedName("location_id")
  @Override
  public Integer locationId() {
    return locationId;
  }

  /**
   * The JSON key is "workplaces", so payloads must use that name even though the accessor is
   * workspaces.
   */
  @SerializedName("workplaces")
  @Override
  public List<Workspace> workspaces() {
    return workspaces;
  }

  @SerializedName("error")
  @Override
  public OldError error() {
    return error;
  }

  @Override
  public String toString() {
    return "WorkspacesResponse{"
        + "locationId=" + locationId + ", "
        + "workspaces=" + workspaces + ", "
        + "error=" + error
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Uses the other side's accessors, so any WorkspacesResponse with equal fields matches; two
    // nulls count as equal.
    if (o instanceof WorkspacesResponse) {
      WorkspacesResponse that = (WorkspacesResponse) o;
      return (this.locationId == null ? that.locationId() == null : this.locationId.equals(that.locationId()))
           && (this.workspaces == null ? that.workspaces() == null : this.workspaces.equals(that.workspaces()))
           && (this.error == null ? that.error() == null : this.error.equals(that.error()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplying before each XOR makes field order matter; with locationId 7, h becomes 1000003 ^
    // 7 = 1000004 before the list is mixed in.
    int h = 1;
    h *= 1000003;
    h ^= (locationId == null) ? 0 : this.locationId.hashCode();
    h *= 1000003;
    h ^= (workspaces == null) ? 0 : this.workspaces.hashCode();
    h *= 1000003;
    h ^= (error == null) ? 0 : this.error.hashCode();
    return h;
  }

}
