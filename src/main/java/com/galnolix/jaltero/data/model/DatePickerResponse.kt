/*
 * Gson parses the whole date picker payload: a list of location entries, a list of per-date
 * entries, minDate and maxDate strings, and an Int limit.
 */
package com.galnolix.jaltero.data.model

import com.google.gson.annotations.SerializedName

data class DatePickerResponse(
    @SerializedName("locations") val locations: List<DatePickerLocationResponse>,
    @SerializedName("minDate") val minDate: String,
    @SerializedName("maxDate") val maxDate: String,
    @SerializedName("limit") val limit: Int,
    @SerializedName("dates") val dates: List<DatePickerDateResponse>
)
