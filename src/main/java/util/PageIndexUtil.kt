package util

import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Pages of the day-by-day screens: page 0 is today, page n the n-th day after it. */
object PageIndexUtil {

    @JvmStatic
    fun pageForDate(date: Calendar): Int {
        val today = midday(Calendar.getInstance())
        return TimeUnit.MILLISECONDS.toDays(midday(date).timeInMillis - today.timeInMillis).toInt()
    }

    private fun midday(calendar: Calendar): Calendar = (calendar.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 12)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
