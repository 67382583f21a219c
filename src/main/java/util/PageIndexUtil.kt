/*
 * Converts days to pager indexes counted from today, and a location's last bookable date into the
 * index of the last page.
 */
package util

import app.state.LocationState
import com.galnolix.jaltero.data.model.Location
import com.galnolix.jaltero.data.model.Workspace
import com.galnolix.jaltero.data.model.WorkspaceKind
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Pages of the day-by-day screens: page 0 is today, page n the n-th day after it. */
object PageIndexUtil {

    @JvmStatic
    fun pageForDate(date: Calendar): Int {
        // Both dates are moved to noon before subtracting, so the time of day drops out and a
        // daylight-saving day of 23 or 25 hours still rounds to whole days. A day 3 days ahead at
        // 08:00 gives 72 hours, which is page 3; past days give negative pages.
        val today = midday(Calendar.getInstance())
        return Math.round((midday(date).timeInMillis - today.timeInMillis).toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()
    }

    private fun midday(calendar: Calendar): Calendar = (calendar.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 12)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /**
     * The last page: the days from today up to the location's last bookable day for the kind (the
     * selected location when none is given); 0 without a location or for a workspace that takes
     * no future reservations.
     */
    @JvmStatic
    fun lastPage(location: Location?, workspace: Workspace?, kind: WorkspaceKind): Int {
        val place = location ?: LocationState.getSelectedLocation() ?: return 0
        if (workspace != null && !workspace.isFutureReservationAllowed()) return 0
        val maxDay = (if (kind == WorkspaceKind.ROOM) place.maxDayAheadRooms() else place.maxDayAheadDesks()) ?: return 0
        // A date that does not parse as yyyy-MM-dd gives 0 rather than an exception.
        val date = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(maxDay) }.getOrNull() ?: return 0
        // A last bookable day already in the past gives a negative distance, which is clamped to
        // 0.
        return maxOf(0, pageForDate(Calendar.getInstance().apply { time = date }))
    }
}
