/*
 * Bundles a reservation list, a color code string and an optional error, each possibly null.
 * equals compares all three fields in constructor order and is true only when every one matches,
 * with nulls matching nulls. hashCode mixes the same three fields in the same order, reservations,
 * then colorCode, then error, so reordering fields in one method but not the other would break the
 * equals and hashCode contract.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Reservation;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

abstract class $AutoValue_ReservationsResponse extends ReservationsResponse {

  private final ArrayList<Reservation> reservations;
  private final String colorCode;
  private final OldError error;

  $AutoValue_ReservationsResponse(
      ArrayList<Reservation> reservations,
      String colorCode,
      OldError error) {
    // The ArrayList is stored without copying, so changes made by the caller afterwards show
    // through reservations().
    this.reservations = reservations;
    this.colorCode = colorCode;
    this.error = error;
  }

  /**
   * JSON key color_code; the value is kept as a plain string with no format check.
   */
  @SerializedName("color_code")
  @Override public String colorCode() {
    return colorCode;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReservationsResponse) {
      ReservationsResponse that = (ReservationsResponse) o;
      return (this.reservations == null ? that.reservations() == null : this.reservations.equals(that.reservations()))
          && (this.colorCode == null ? that.colorCode() == null : this.colorCode.equals(that.colorCode()))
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
    // Three rounds of multiply-by-1000003 then xor; a field that is null contributes 0 in its
    // round but still takes part in the multiplication.
    h *= 1000003;
    h ^= (reservations == null) ? 0 : this.reservations.hashCode();
    h *= 1000003;
    h ^= (colorCode == null) ? 0 : this.colorCode.hashCode();
    h *= 1000003;
    h ^= (error == null) ? 0 : this.error.hashCode();
    return h;
  }

  /**
   * JSON key reservations.
   */
  @SerializedName("reservations")
  @Override public ArrayList<Reservation> reservations() {
    return reservations;
  }

  @Override public String toString() {
    return "ReservationsResponse{"
        + "reservations=" + reservations + ", "
        + "colorCode=" + colorCode + ", "
        + "error=" + error
        + "}";
  }

}
