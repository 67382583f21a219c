/*
 * Wraps one Workspace and an optional error, either of which may be null. equals and hashCode use
 * the same two fields in the same order. toString prints both through their own toString, and a
 * null field shows as null.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Workspace;
import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_WorkspaceResponse extends WorkspaceResponse {

  private final Workspace workspace;
  private final OldError error;

  $AutoValue_WorkspaceResponse(
      Workspace workspace,
      OldError error) {
    // The object is stored as passed, with no copy and no null check.
    this.workspace = workspace;
    this.error = error;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WorkspaceResponse) {
      WorkspaceResponse that = (WorkspaceResponse) o;
      // A null workspace equals only another null workspace; otherwise Workspace.equals decides.
      return (this.workspace == null ? that.workspace() == null : this.workspace.equals(that.workspace()))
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
    // A null workspace contributes 0, so with both fields null the result is -721379959.
    h ^= (workspace == null) ? 0 : this.workspace.hashCode();
    h *= 1000003;
    h ^= (error == null) ? 0 : this.error.hashCode();
    return h;
  }

  @Override public String toString() {
    return "WorkspaceResponse{"
        + "workspace=" + workspace + ", "
        + "error=" + error
        + "}";
  }

  /**
   * Keyed workplace although the accessor is named workspace.
   */
  @SerializedName("workplace")
  @Override public Workspace workspace() {
    return workspace;
  }

}
