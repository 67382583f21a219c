/*
 * Formats an hour offset with an explicit sign and a singular or plural unit.
 */
package utils

import android.content.Context
import com.vodafone.officespaces.R
import kotlin.math.abs

/** Formats a location's time difference to the user, in hours, such as "+2 Hours"; none is empty. */
object TimeDifferenceFormatter {

    @JvmStatic
    fun format(timeDifference: Int, context: Context): String {
        if (timeDifference == 0) return ""
        // Only 1 and -1 take R.string.hour: -1 gives "-1" followed by that text, while 3 gives
        // "+3" followed by R.string.hours.
        val unit = context.getString(if (abs(timeDifference) == 1) R.string.hour else R.string.hours)
        return String.format("%+d %s", timeDifference, unit)
    }
}
