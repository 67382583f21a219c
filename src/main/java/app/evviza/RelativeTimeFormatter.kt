package app.evviza

import android.content.Context
import android.text.format.DateUtils

import com.vodafone.officespaces.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object RelativeTimeFormatter {

    /**
     * Converts the interval between the provided date and now and formats it.
     *
     * @param context used to access external resources
     * @param date the provided date
     * @return the full date if it is at least a day ago, otherwise a relative time span or "now"
     */
    fun formatRelative(context: Context, date: Date): String {
        val diff = Calendar.getInstance().timeInMillis - date.time
        val diffDays: Long = TimeUnit.MILLISECONDS.toDays(diff)
        val diffHours: Long = TimeUnit.MILLISECONDS.toHours(diff)
        val diffMinutes: Long = TimeUnit.MILLISECONDS.toMinutes(diff)
        // 24 h or more gives the full date, and 1 minute to under 24 h gives a relative span.
        // Under a minute, or a future date, gives "now". E.g. a 90 min diff has diffDays 0 and
        // diffHours 1, so it gives a relative span.
        val timeSpanString = if (diffDays >= 1) {
            // Date formatting
            val sdf =
                SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault())
            // The first letter is title-cased because some locales format weekday names in
            // lowercase.
            sdf.format(date).replaceFirstChar { it.titlecase() }
        } else if (diffHours > 0 || diffMinutes > 0) {
            DateUtils.getRelativeTimeSpanString(
                date.time,
                Calendar.getInstance().timeInMillis,
                DateUtils.MINUTE_IN_MILLIS
            ).toString()
        } else {
            context.getString(R.string.now)
        }
        return timeSpanString
    }

    /**
     * Return the hour offset as a string.
     * - Returns x hours or x hour, or an empty string for no offset
     * @param offset the offset in hours
     * @return the string repr.
     */
    fun formatHourOffset(offset: Int, context: Context): String {
        // Examples: 3 gives "+3 hours", -1 gives "-1 hour" and 0 gives "". Negative values keep
        // their own minus sign.
        val intervalString = if (offset > 0) "+$offset" else offset.toString()
        return if (offset > 1 || offset < -1) {
            "$intervalString ${context.getString(R.string.hours)}"
        } else if (offset == 1 || offset == -1) {
            "$intervalString ${context.getString(R.string.hour)}"
        } else {
            ""
        }
    }
}
