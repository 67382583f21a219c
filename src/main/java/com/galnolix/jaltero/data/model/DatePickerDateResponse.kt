/*
 * Gson fills this per-date picker entry from JSON; the "circle" key feeds backgroundColor, and
 * either ball may be null.
 */
package com.galnolix.jaltero.data.model

import com.google.gson.annotations.SerializedName

data class DatePickerDateResponse(
    @SerializedName("date") val date: String,
    @SerializedName("circle") val backgroundColor: Int,
    @SerializedName("top_ball") val topBall: String?,
    @SerializedName("bottom_ball") val bottomBall: String?
)
