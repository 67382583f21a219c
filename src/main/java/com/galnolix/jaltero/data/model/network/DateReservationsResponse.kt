/*
 * Wraps the date reservations object that Gson reads from the JSON key "datereservations".
 */
package com.galnolix.jaltero.data.model.network

import com.galnolix.jaltero.data.model.DateReservations
import com.google.gson.annotations.SerializedName

data class DateReservationsResponse(
    @SerializedName("datereservations")
    val dateReservations: DateReservations
)
