/*
 * Converts between a Calendar and the selected date that DateSelection keeps as a yyyy-MM-dd
 * string. Reads parse that string, and writes go through setSelectedCalendar, so every change
 * passes through DateSelection.
 */
package appstate

import app.state.DateSelection
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The selected day as a Calendar, for the screens that page one day at a time; it reads and
 * writes the one selected date that DateSelection keeps.
 */
object DateHelper {
    /**
     * A fresh formatter on each call avoids sharing a SimpleDateFormat, which is not thread-safe.
     */
    private fun format() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    @JvmStatic
    fun getDate(): Calendar = Calendar.getInstance().apply {
        // If parse returns null the calendar keeps its current time, so getDate falls back to now.
        time = format().parse(DateSelection.getSelectedDate()) ?: time
    }

    @JvmStatic
    fun setDate(calendar: Calendar) = DateSelection.setSelectedCalendar(calendar)

    /** The day of a day-by-day page: page 0 is today, page n the n-th day after it. */
    @JvmStatic
    fun setDateFromPage(page: Int) = setDate(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, page) })

    @JvmStatic
    fun addDays(days: Int) = setDate(getDate().apply { add(Calendar.DAY_OF_MONTH, days) })

    @JvmStatic
    fun isToday(): Boolean = DateSelection.getSelectedDate() == format().format(Calendar.getInstance().time)

    /** A selected day gone by (the app was left open past midnight) moves on to today. */
    @JvmStatic
    fun refresh() {
        // Plain string comparison works here because the zero-padded year-month-day form sorts in
        // date order.
        if (DateSelection.getSelectedDate() < format().format(Calendar.getInstance().time)) setDate(Calendar.getInstance())
    }

    @JvmStatic
    fun getDateText(): String = DateSelection.getFormattedSelectedDate()
}
