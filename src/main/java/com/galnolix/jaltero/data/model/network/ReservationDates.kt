package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

/**
 * Class used to represent the ReservationDates schema
 */
data class ReservationDates(
    @SerializedName("dates")
    val dates: List<ReservationDate>?
)
