/*
 * Check-in body whose checked_in field defaults to 1 when omitted.
 */
package com.galnolix.jaltero.data.model.network.request

import com.google.gson.annotations.SerializedName

data class ReservationCheckInRequest(
    @SerializedName("checked_in")
    val checkedIn: Int = 1
)
