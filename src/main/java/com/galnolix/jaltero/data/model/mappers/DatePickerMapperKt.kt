/*
 * Converts date picker API entries into DatePickerItems, turning the list position into the item
 * index and the colour codes into drawable and colour resource ids.
 */
@file:JvmName("DatePickerMapperKt")

package com.galnolix.jaltero.data.model.mappers

import androidx.annotation.DrawableRes
import com.galnolix.jaltero.data.model.DatePickerDateResponse
import com.vodafone.officespaces.R
import datepicker.DatePickerItem
import java.time.LocalDate

/**
 * Codes 0, 1 and 2 give light grey, dark grey and green circles; null or any other number falls
 * back to light grey.
 */
@DrawableRes
fun backgroundToColorResource(value: Int?): Int =
    when (value) {
        0 -> R.drawable.circle_light_grey
        1 -> R.drawable.circle_dark_grey
        2 -> R.drawable.circle_green
        else -> R.drawable.circle_light_grey
    }

/**
 * Null, and any code other than "R" or "B", gives null.
 */
private fun ballToColorResource(s: String?) =
    when (s) {
        "R" -> R.color.occupied_red_fill
        "B" -> R.color.reserved_blue_fill
        else -> null
    }

/**
 * Only index 0 is flagged isToday, whatever its date; LocalDate.parse expects an ISO yyyy-MM-dd
 * string and throws otherwise.
 */
fun DatePickerDateResponse.toDatePickerItem(index: Int) =
    DatePickerItem(
        index = index,
        isToday = index == 0,
        sharedDateDebug = LocalDate.parse(date),
        date = date,
        topBallColorResource = ballToColorResource(topBall),
        bottomBallColorResource = ballToColorResource(bottomBall),
        backgroundColorResource = backgroundToColorResource(backgroundColor)
    )

fun List<DatePickerDateResponse>.toDatePickerItems() = mapIndexed { index, it -> it.toDatePickerItem(index) }
