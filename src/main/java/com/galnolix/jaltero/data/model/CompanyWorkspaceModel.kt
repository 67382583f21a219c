/*
 * Builds the drawing data for one workspace's circular reservation view. It produces stroke size
 * and colors plus one occupied-color arc per reservation, clipped so that no arc starts before the
 * current or opening time index. All the work happens in the constructor, so the fields are ready
 * once it returns. Reservations that have already ended are skipped. For a workspace that isn't
 * bookable, the arc list ends up empty.
 */
package com.galnolix.jaltero.data.model

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import app.evviza.ReservationTimeline
import com.galnolix.jaltero.ui.common.widget.ArcView
import com.vodafone.officespaces.R

class CompanyWorkspaceModel(context: Context,
                            workspace: Workspace,
                            location: Location,
                            useLocalTimezone: Boolean) {

    /**
     * Gets the same start and end indices as each arc, but nothing here reads it back.
     */
    private val periods: MutableList<Period> = mutableListOf()
    /**
     * A var because a non-bookable workspace replaces it with an empty list at the end of init.
     */
    var arcs: MutableList<ArcView.Arc> = mutableListOf()
    val circleStrokeSize: Int
    val circleStrokeColor: Int
    val circleFillColor: Int

    init {
        val workspaceKind = workspace.workspaceKind
        val occupiedColor = ResourcesCompat.getColor(context.resources, R.color.occupied_red, null)
        var nowIndex = ReservationTimeline.currentTimeIndex(location.timeZone, workspaceKind)
        // True when the workspace carries a date and local timezone is off, which pushes the arc
        // start to opening time.
        val atDateNotNow = workspace.date != null && !useLocalTimezone

        circleStrokeSize = context.resources.getDimensionPixelSize(R.dimen.circle_stroke_large)
        circleStrokeColor = workspace.getBorderColor(context)
        circleFillColor = workspace.getBackgroundColor(context)

        // Arcs never start before opening time; for another date they start at opening time
        if (nowIndex < location.getOpenFromIndex(workspaceKind).toInt() || atDateNotNow) {
            nowIndex = location.getOpenFromIndex(workspaceKind).toInt()
        }

        val reservations: MutableList<Reservation> = mutableListOf()
        // A null reservation list simply leaves no periods or arcs.
        workspace.reservations()?.let(reservations::addAll)

        with(reservations) {
            // With nowIndex 10, a reservation spanning 12–16 is kept whole. One spanning 8–14
            // falls to the second branch and is drawn as 10–14. One spanning 4–9 fails both tests
            // and is skipped.
            forEach { reservation ->
                if ((reservation.getReservationStartIndex(workspaceKind).toInt() >= nowIndex)
                        && nowIndex < reservation.getReservationEndIndex(workspaceKind).toInt()) {

                    val startIndex = reservation.getReservationStartIndex(workspaceKind).toInt()
                    val endIndex = reservation.getReservationEndIndex(workspaceKind).toInt()
                    periods.add(Period(reservation, startIndex, endIndex))
                    arcs.add(ReservationTimeline.createArc(
                            reservation.getReservationStartIndex(workspaceKind).toInt(),
                            reservation.getReservationEndIndex(workspaceKind).toInt(),
                            occupiedColor,
                            workspaceKind
                    ))
                } else if (reservation.getReservationEndIndex(workspaceKind).toInt() > nowIndex) {
                    val endIndex = reservation.getReservationEndIndex(workspaceKind).toInt()
                    periods.add(Period(reservation, nowIndex, endIndex))
                    arcs.add(ReservationTimeline.createArc(
                            nowIndex,
                            reservation.getReservationEndIndex(workspaceKind).toInt(),
                            occupiedColor,
                            workspaceKind
                    ))
                }
            }
        }

        // Only the arcs are cleared, so periods still hold the reservations.
        if (!workspace.isBookable) {
            arcs = mutableListOf()
        }
    }
}
