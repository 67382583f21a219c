/*
 * Converts clock times to integer slot indices for each workspace kind and back, and draws a
 * location's day as colored arcs on a 360-degree dial. buildPeriods splits the day from a starting
 * index to closing time into free and reserved periods. createArcs colors those periods, and
 * createArc turns index ranges into angles. buildTimelineSnapshot drives the whole path: it takes
 * the current index in the location's time zone and clamps it to opening time. It then scans the
 * reservations for the current user's and other users' bounds, builds periods and arcs, and packs
 * everything into a TimelineSnapshot.
 */
package app.evviza

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.HoursAndMinutes
import com.galnolix.jaltero.data.model.Location
import com.galnolix.jaltero.data.model.Period
import com.galnolix.jaltero.data.model.Reservation
import com.galnolix.jaltero.data.model.ReservationTimeUnit
import com.galnolix.jaltero.data.model.Workspace
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.ui.common.widget.ArcView
import com.vodafone.officespaces.R
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt

object ReservationTimeline {

    /**
     * Every index conversion below reads its unit through getTimeUnit, so changing one of these
     * constants changes indices, labels and arc angles for that kind together.
     */
    private val DESK_TIME_UNIT = ReservationTimeUnit.MIN30
    private val ROOM_TIME_UNIT = ReservationTimeUnit.MIN30
    private val PARKING_TIME_UNIT = ReservationTimeUnit.MIN30

    @JvmStatic
    fun formatTime(timeIndex: Int, kind: WorkspaceKind = WorkspaceKind.DESK): String {
        val timePeriodsPerHour = getTimeUnit(kind).timeIndicesPerHour
        // Splits the index into whole hours and a fraction; with two indices per hour, index 19
        // gives 9.5, so hours 9 and minutes 30, printed as 09:30.
        val hoursPart = timeIndex.toFloat() / timePeriodsPerHour
        val hours = floor(hoursPart).toInt()
        val minutes = ((hoursPart - hours) * 60).roundToInt()
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.ENGLISH, "%02d:%02d", hours, minutes)
    }

    @JvmStatic
    fun formatFullTime(timeIndex: Int, kind: WorkspaceKind): String {
        // Appends a seconds field, so index 19 at two indices per hour becomes 09:30:00.
        return "${formatTime(timeIndex, kind)}:00"
    }

    @JvmStatic
    fun totalTimeIndices(workspaceKind: WorkspaceKind): Int {
        return getTimeUnit(workspaceKind).totalOfTimeIndices
    }

    /**
     * Same arithmetic as formatTime, returned as HoursAndMinutes instead of text.
     */
    @JvmStatic
    fun indexToTime(index: Int, kind: WorkspaceKind): HoursAndMinutes {
        val timePeriodsPerHour = getTimeUnit(kind).timeIndicesPerHour
        val hours = index.toFloat() / timePeriodsPerHour
        val hoursPart = floor(hours).toInt()
        val minutesPart = ((hours - hoursPart) * 60).roundToInt()
        return HoursAndMinutes(hoursPart, minutesPart)
    }

    @JvmStatic
    fun parseTimeIndex(time: String, workspaceKind: WorkspaceKind): Int {
        // LocalTime.parse accepts ISO text such as 09:30 or 09:30:00 and throws
        // DateTimeParseException on anything else.
        return timeToIndex(LocalTime.parse(time), workspaceKind)
    }

    @JvmStatic
    fun timeToIndex(time: LocalTime, workspaceKind: WorkspaceKind = WorkspaceKind.DESK): Int {
        val timeUnit = getTimeUnit(workspaceKind)
        val hoursInHalf = time.hour * timeUnit.timeIndicesPerHour
        // Integer division rounds down to the slot's start, so with 30-minute slots 10:45 gives
        // 10*2 + 45/30 = 21, the same index as 10:30.
        val minutesInHalf = time.minute / timeUnit.timeUnitLengthInMinutes
        return hoursInHalf + minutesInHalf
    }

    /**
     * Returns consecutive periods from fromIndex up to the location's closing index, each
     * reservation as its own period with free gaps between them. Reservations ending at or before
     * fromIndex are dropped, and one that straddles fromIndex is cut to start there. Gaps compare
     * each start with the previous period's end, so reservations must arrive ordered by start.
     * Example: fromIndex 18, closing 36, reservations 20–24 and 28–30 give 18–20, 20–24, 24–28,
     * 28–30 and 30–36.
     */
    @JvmStatic
    fun buildPeriods(fromIndex: Int, location: Location, kind: WorkspaceKind, reservations: List<Reservation>): List<Period> {
        val periods = mutableListOf<Period>()
        val openUntil = location.getOpenTillIndex(kind)
        // With no reservations and fromIndex at or past closing, control passes through the empty
        // loop to the fallback at the end.
        if (reservations.isEmpty()){
            if(fromIndex < openUntil){
                periods.add(Period(fromIndex, openUntil))
                return periods
            }
        }
        reservations.forEach {
            val start = it.getReservationStartIndex(kind)
            val end = it.getReservationEndIndex(kind)
            // Only the first reservation that is kept can open a leading free gap starting at
            // fromIndex.
            if(periods.isEmpty()) {
                if(start > fromIndex) { // if the start is > than the From value, that means we are between previous reservation and the start of the next one
                    if(fromIndex < end) { // make sure the From value is also smaller than the current End
                        periods.add(Period(fromIndex, start))
                    }
                }
            }
            if(periods.size > 0 && periods[periods.size-1].endIndex != start) { // in this case we are between 2 reservations
                periods.add(Period(periods[periods.size-1].endIndex, start))
            }
            if(start >= fromIndex) { // if we are after the FromValue, use whole reservation
                periods.add(Period(it, start, end))
                return@forEach
            }
            if(end > fromIndex) {// if the current time is between start of end of the reservation, set start = fromIndex
                periods.add(Period(it, fromIndex, end))
                return@forEach
            }
        }
        // after reservations ended add period from last reservation or From value to closing time
        if(periods.size > 0 && periods[periods.size-1].endIndex != openUntil) { // gap between the last period and closing time
            periods.add(Period(periods[periods.size-1].endIndex, openUntil))
        }
        // if the After reservation period is not added,
        if ( periods.isEmpty()) {
            if (fromIndex < openUntil) { // fill from fromIndex to closing time
                periods.add(Period(fromIndex, openUntil))
            } else { // fromIndex is >= closing time, add a period of 0 duration
                periods.add(Period(fromIndex, fromIndex))
            }
        }

        // The list is never empty: when every reservation ended before fromIndex, or fromIndex is
        // at or past closing, a single period from fromIndex is returned, zero-length in the
        // second case, and createArcs skips that one.
        return periods
    }

    @JvmStatic
    fun currentTimeIndex(timeZone: ZoneId?, workspaceKind: WorkspaceKind): Int {
        // A null zone falls back to the device's default zone through LocalTime.now().
        val time = if(timeZone == null) LocalTime.now() else ZonedDateTime.now(timeZone).toLocalTime()
        return timeToIndex(time, workspaceKind)
    }

    @JvmStatic
    fun isWithinOpenHours(location: Location, workspaceKind: WorkspaceKind, allowFiltering: Boolean): Boolean {
        val fromIndex = currentTimeIndex(location.timeZone, workspaceKind)
        val openUntil = location.getOpenTillIndex(workspaceKind)
        // With allowFiltering false this always returns true; otherwise the location counts as
        // open only while the current index is before its closing index.
        return fromIndex < openUntil || !allowFiltering
    }

    @JvmStatic
    fun isBeforeIndex(timeZone: ZoneId?, index: Int, workspaceKind: WorkspaceKind, allowFiltering: Boolean): Boolean {
        val currentTime = currentTimeIndex(timeZone, workspaceKind)
        // Same switch as isWithinOpenHours: false always returns true.
        return currentTime < index || !allowFiltering
    }

    @JvmStatic
    fun isAvailable(location: Location, workspace: Workspace, allowFiltering: Boolean): Boolean {
        // Only the opening hours for the workspace's kind are checked; reservations play no part
        // here.
        return isWithinOpenHours(location, workspace.getWorkspaceKind(), allowFiltering)
    }

    @JvmStatic
    fun createArc(from: Int, to: Int, color: Int, workspaceKind: WorkspaceKind): ArcView.Arc {
        // an empty range still gets a one-degree sweep
        val timeUnit = getTimeUnit(workspaceKind)
        // With, say, 48 indices per day each index covers 7.5 degrees, so a range from 18 to 20
        // becomes 135 to 150 degrees.
        val degreesPerIndex = 360f / timeUnit.totalOfTimeIndices
        val end = if(from == to) ((to) * degreesPerIndex + 1) else to * degreesPerIndex
        return ArcView.Arc(from * degreesPerIndex, end, color)
    }

    @JvmStatic
    fun createArcs(context: Context, periods: List<Period>, workspace: Workspace): List<ArcView.Arc> {
        val resources = context.resources;
        val green = ResourcesCompat.getColor(resources, R.color.available_green, null);
        val red = ResourcesCompat.getColor(resources, R.color.occupied_red, null)
        val yellow = ResourcesCompat.getColor(resources, R.color.orange, null)
        val darkGray = ResourcesCompat.getColor(resources, R.color.dark_gray, null)

        val arcs = mutableListOf<ArcView.Arc>()
        periods.forEach {
            if (it.startIndex == it.endIndex) return@forEach // zero duration periods are skipped
            // Past periods are dark gray whatever their reservation; free periods use the orange
            // resource when the workspace reports itself occupied and green otherwise; reserved
            // periods are red.
            val color = when {
                (it.isPast) -> darkGray
                (it.reservation == null) -> if (workspace.isOccupied()) yellow else green
                else -> red
            }

            arcs.add(createArc(it.startIndex, it.endIndex, color, workspace.getWorkspaceKind()))
        }
        return arcs
    }

    /**
     * Holds the indices, arcs and holder name computed by buildTimelineSnapshot, all on the slot
     * scale of the workspace kind's time unit; totalTimeIndices + 1 in a start index means none
     * was found.
     */
    class TimelineSnapshot(
        private val startIndex: Int,
        private val nextIndex: Int,
        private val endIndex: Int,
        private val userStartIndex: Int,
        private val userEndIndex: Int,
        private val arcs: List<ArcView.Arc>,
        private val reservation: Reservation?,
        private val holderName: String?,
        private val color: Int
    ) {
        fun getArcs(): List<ArcView.Arc> {
            return arcs
        }

        fun getStartIndex(): Int {
            return startIndex
        }

        fun getNextIndex(): Int {
            return nextIndex
        }

        fun getEndIndex2(): Int {
            return endIndex
        }

        fun getUserStartIndex(): Int {
            return userStartIndex
        }

        fun getUserEndIndex(): Int {
            return userEndIndex
        }

        fun getHolderName(): String? {
            return holderName
        }
    }

    @JvmStatic
    fun buildTimelineSnapshot(context: Context, location: Location, reservations: List<Reservation>, filterPastReservations: Boolean, workspace: Workspace): TimelineSnapshot {
        val workspaceKind = workspace.getWorkspaceKind()

        // The current user's id from this data source splits the reservations into own and other
        // users'.
        val jalteroData = JalteroApplication.fromContext(context).appComponent.jalteroData()
        val workDayStartIndex = location.getOpenFromIndex(workspaceKind)
        val workDayEndIndex = location.getOpenTillIndex(workspaceKind)

        // totalTimeIndices + 1 lies past any real index and means no start was found; the minimum
        // searches below can only lower it.
        var usersNextStartIndex = totalTimeIndices(workspaceKind) + 1
        var userNextEndIndex = totalTimeIndices(workspaceKind) + 1
        var timeIndex = currentTimeIndex(location.timeZone, workspaceKind)
        val reservation = reservations.firstOrNull()
        // Taken from whichever reservation is first in the list, which need not be the current
        // one; empty string when the list is empty.
        val reservationHolderName = reservation?.fullName() ?: ""
        // if it is before open hours of the Location, draw the Arc from Starting time of the day.

        if (timeIndex < workDayStartIndex) timeIndex = workDayStartIndex
        // find next index and color

        var nextUserEndIndex = -1
        // Both end trackers start at -1, meaning nothing qualified; the maximum searches below can
        // only raise them.
        var nextEndIndex = -1
        var currentUserReservation: Reservation? = null


        reservations.forEach { res ->
            var currentEndIndex = res.getReservationEndIndex(workspaceKind)
            val currentStartIndex = res.getReservationStartIndex(workspaceKind)

            // An end index of 0 is treated as the last index of the day, so it compares as later
            // than any current index.
            if(currentEndIndex == 0) currentEndIndex = totalTimeIndices(workspaceKind);
            // Own reservations feed the latest own end, the earliest own start and
            // currentUserReservation, and only when they end after now; other users' reservations
            // feed nextEndIndex and usersNextStartIndex.
            if(res.userId() == jalteroData.currentUser().id) { // my own reservation
                if (currentEndIndex > timeIndex) { // the reservation ends after the current time index
                    if (nextUserEndIndex < currentEndIndex) {
                        nextUserEndIndex = currentEndIndex
                    } // pick the biggest endindex
                    // Keeps the smallest start among own reservations that are still running or
                    // upcoming. The next check reads usersNextStartIndex, the other users' tracker
                    // as it stands at this point, and sets the own start to now when that tracker
                    // is earlier than now.
                    if (userNextEndIndex > currentStartIndex) {
                        userNextEndIndex = currentStartIndex
                        if (usersNextStartIndex < timeIndex)
                            userNextEndIndex = timeIndex
                    }
                    // Ends up as the last own reservation in list order that ends after now.
                    currentUserReservation = res
                }

            }else {// reservation of other user
                if (nextEndIndex < currentEndIndex) { // pick the biggest endindex
                    // Other users' reservations that ended before now never set nextEndIndex.
                    if (currentEndIndex >= timeIndex) { // the reservation does not end before the current time index
                        nextEndIndex = currentEndIndex
                    }
                }
                // This minimum includes every other user's reservation, past ones too; the two
                // checks after the loop adjust for that.
                if (usersNextStartIndex > currentStartIndex) { // pick the smallest start index
                    usersNextStartIndex = currentStartIndex

                }
            }

        }
        // Example: earliest other start 16, now 18, latest other end 22; since 17 <= 18 and 18 <
        // 22, the next start becomes 18.
        if (usersNextStartIndex + 1 <= timeIndex && timeIndex < nextEndIndex) //when the reservation is ongoing but is not started just now
            usersNextStartIndex = timeIndex

        // Example: earliest other start 10, latest other end 14, now 18: both are before now, so
        // the start returns to the none value. It also resets when no other reservation ends at or
        // after now, because nextEndIndex is still -1.
        if (usersNextStartIndex < timeIndex && nextEndIndex < timeIndex) // if reservations have started and ended before now
            usersNextStartIndex = totalTimeIndices(workspaceKind) + 1

        // Caps the end at closing time so it never points past the open hours; -1 stays -1.
        if (nextEndIndex > workDayEndIndex) // get the closest closing hour
            nextEndIndex = workDayEndIndex


        val resources = context.resources;
        val green = ResourcesCompat.getColor(resources, R.color.available_green, null);
        val arcs: MutableList<ArcView.Arc> = mutableListOf<ArcView.Arc>()
        // With filtering on, the list starts with a full light gray ring and then a gray arc from
        // opening to now, and the period arcs are appended after them.
        if(filterPastReservations) {
            // create filler arcs
            arcs.add(
                ArcView.Arc(
                    0f,
                    360f,
                    ResourcesCompat.getColor(resources, R.color.light_gray, null)
                )
            )
            // When now was clamped to opening, this range is zero-length and createArc still gives
            // it a one-degree sweep.
            arcs.add(createArc(workDayStartIndex, timeIndex,  ResourcesCompat.getColor(resources, R.color.gray, null), workspaceKind))
        }
        // create periods
        val periods = buildPeriods(timeIndex, location, workspaceKind, reservations);
        // create arcs
        arcs.addAll(createArcs(context, periods, workspace))

        // Argument order matters: userNextEndIndex becomes the snapshot's userStartIndex,
        // nextUserEndIndex its userEndIndex, and nextEndIndex is read back through getEndIndex2.
        return TimelineSnapshot(
            timeIndex,
            usersNextStartIndex,
            nextEndIndex,
            userNextEndIndex,
            nextUserEndIndex,
            arcs,
            currentUserReservation,
            reservationHolderName,
            green
        )
    }

    /**
     * Kinds without a branch of their own fall back to the desk unit.
     */
    private fun getTimeUnit(kind: WorkspaceKind): ReservationTimeUnit {
        return when(kind) {
            WorkspaceKind.DESK -> DESK_TIME_UNIT
            WorkspaceKind.ROOM -> ROOM_TIME_UNIT
            WorkspaceKind.PARKING_SPOT -> PARKING_TIME_UNIT
            else -> DESK_TIME_UNIT
        }
    }
}
