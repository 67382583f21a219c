package datepicker

import java.time.LocalDate

/**
 * One day of the date bar: its place in the list, the date and the colours of its marks
 * (resource ids; a null ball is not drawn).
 */
data class DatePickerItem(
    val index: Int,
    val isToday: Boolean,
    val sharedDateDebug: LocalDate,
    val date: String,
    val topBallColorResource: Int?,
    val bottomBallColorResource: Int?,
    val backgroundColorResource: Int
) {
    fun index(): Int = index

    fun date(): LocalDate = sharedDateDebug
}
