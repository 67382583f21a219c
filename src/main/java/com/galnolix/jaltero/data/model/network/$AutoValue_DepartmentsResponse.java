/*
 * Carries a department list and an optional error from a reply, each possibly null. The list is
 * held by reference, and equality relies on List.equals, which is order-sensitive. The hash mixes
 * the list first and the error second, matching the order of the equals checks.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.Department;
import com.galnolix.jaltero.data.model.OldError;
import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_DepartmentsResponse extends DepartmentsResponse {

  private final List<Department> departments;
  private final OldError error;

  $AutoValue_DepartmentsResponse(
      List<Department> departments,
      OldError error) {
    // No copy is taken, so the caller and this object share one list, and changing it later alters
    // equals and hashCode results.
    this.departments = departments;
    this.error = error;
  }

  @SerializedName("departments")
  @Override public List<Department> departments() {
    return departments;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DepartmentsResponse) {
      DepartmentsResponse that = (DepartmentsResponse) o;
      // A null list here equals only another null list; an empty list is a different value.
      return (this.departments == null ? that.departments() == null : this.departments.equals(that.departments()))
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
    // For a null list and a null error the result is -721379959, from two rounds of multiplying by
    // 1000003 with int wraparound.
    h ^= (departments == null) ? 0 : this.departments.hashCode();
    h *= 1000003;
    h ^= (error == null) ? 0 : this.error.hashCode();
    return h;
  }

  @Override public String toString() {
    return "DepartmentsResponse{"
        + "departments=" + departments + ", "
        + "error=" + error
        + "}";
  }

}
