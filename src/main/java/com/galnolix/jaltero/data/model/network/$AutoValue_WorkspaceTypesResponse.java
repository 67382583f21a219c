/*
 * Holds a list of workspace types and an optional error, both possibly null. The list reference is
 * kept as given, and comparisons follow List.equals, so element order counts. equals and hashCode
 * take the fields in the same order, list first.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.WorkspaceType;
import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_WorkspaceTypesResponse extends WorkspaceTypesResponse {

  private final List<WorkspaceType> workspaceTypes;
  private final OldError error;

  $AutoValue_WorkspaceTypesResponse(
      List<WorkspaceType> workspaceTypes,
      OldError error) {
    // Shared with the caller, since no copy is made; later edits to the list change what
    // workspaceTypes() returns and the hash.
    this.workspaceTypes = workspaceTypes;
    this.error = error;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WorkspaceTypesResponse) {
      WorkspaceTypesResponse that = (WorkspaceTypesResponse) o;
      // An empty list and a null list are different values here.
      return (this.workspaceTypes == null ? that.workspaceTypes() == null : this.workspaceTypes.equals(that.workspaceTypes()))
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
    // An empty list hashes to 1 under the List contract, which then goes through the same
    // multiply-and-xor steps as any other value.
    h ^= (workspaceTypes == null) ? 0 : this.workspaceTypes.hashCode();
    h *= 1000003;
    h ^= (error == null) ? 0 : this.error.hashCode();
    return h;
  }

  @Override public String toString() {
    return "WorkspaceTypesResponse{"
        + "workspaceTypes=" + workspaceTypes + ", "
        + "error=" + error
        + "}";
  }

  /**
   * Keyed workplace_types, while the accessor and field use workspaceTypes.
   */
  @SerializedName("workplace_types")
  @Override public List<WorkspaceType> workspaceTypes() {
    return workspaceTypes;
  }

}
