/*
 * Holds the properties of a reservation error; continue_allowed arrives as an integer.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class ReservationErrorProperties(
    @SerializedName("continue_allowed")
    val continueAllowed: Int,
)
