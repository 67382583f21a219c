/*
 * Gives localized short weekday names and their first letters in the system locale. It also
 * checks, from stored preferences, whether the app was last used more than 30 days ago.
 */
package app.evviza

import logging.Logger

import android.content.Context

import com.galnolix.jaltero.data.preference.IOTPreferences

import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle

import java.util.ArrayList
import java.util.Calendar

/**
 * Provides localized week-day strings for UI labels.
 */
public object WeekDayLabels {

    public fun getWeekdayNames(): List<String> {
        val res = ArrayList<String>()
        // 1 to 7 March 2021 run Monday to Sunday, giving one of each weekday in that order.
        for (d in 1..7) {
            val date = LocalDate.of(2021, 3, d)
            val dow = date.dayOfWeek
            val str = dow.getDisplayName(TextStyle.SHORT, LocaleUtils.getSystemLocale())
            res.add(str)
        }
        return res
    }

    public fun getWeekdayInitials(): List<Char> {
        val res = ArrayList<Char>()
        for (d in 1..7) {
            val date = LocalDate.of(2021, 3, d)
            val dow = date.dayOfWeek
            // Only the first character is kept, so initials can repeat, as with T in English.
            res.add(dow.getDisplayName(TextStyle.SHORT, LocaleUtils.getSystemLocale())[0])
        }
        return res
    }


    public fun isInactiveOverThirtyDays(context: Context,): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = IOTPreferences(context).lastUsedAppTime
        calendar.add(Calendar.DAY_OF_YEAR, 30)
        Logger.log("IEA-643 last used + 30d = " + calendar.timeInMillis);
        Logger.log("IEA-643 current  = " + System.currentTimeMillis());
        // Returns true only when now is strictly later than last use plus 30 days.
        return calendar.timeInMillis < System.currentTimeMillis()
    }
}
