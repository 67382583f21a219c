/*
 * Reads user_reservations into ReservationDates; the field is nullable, so callers must handle
 * null.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class WorkspaceReservationsResponse(
    @SerializedName("user_reservations")
    val reservationDates: ReservationDates?,
)
