/*
 * Gson maps each date picker location from JSON, with its local date and separate furthest-ahead
 * dates for desks and rooms.
 */
package com.galnolix.jaltero.data.model

import com.google.gson.annotations.SerializedName

data class DatePickerLocationResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("localDate") val localDate: String,
    @SerializedName("maxAheadDateDesk") val maxAheadDateDesk: String,
    @SerializedName("maxAheadDateRoom") val maxAheadDateRoom: String
)
