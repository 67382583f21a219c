package datepicker

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import java.time.LocalDate

/**
 * One day of the date bar: its index from today, the yyyy-MM-dd date, the background circle and
 * the colours of the desk (top) and room (bottom) reservation marks, with the bar's selection.
 */
data class DatePickerItem(
    val index: Int,
    val isToday: Boolean,
    val sharedDateDebug: LocalDate,
    val date: String,
    @ColorRes val topBallColorResource: Int?,
    @ColorRes val bottomBallColorResource: Int?,
    @DrawableRes val backgroundColorResource: Int
) {
    private var selected = false

    fun index(): Int = index

    fun date(): LocalDate = sharedDateDebug

    @DrawableRes
    fun backgroundRes(): Int = backgroundColorResource

    fun deskStatus(): Boolean = topBallColorResource != null

    fun deskTint(): Int? = topBallColorResource

    fun roomStatus(): Boolean = bottomBallColorResource != null

    fun roomTint(): Int? = bottomBallColorResource

    fun selected(): Boolean = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}
