/*
 * Draws one workspace cell: a ring of timeline arcs for free and reserved intervals up to closing
 * time, a status line, a selection tick, and either a capacity count or the reserving user's
 * photo. bind resets the per-cell state, sets cursor to the current timeline index for the
 * workspace's time zone and decides whether the workspace date is today. It then calls
 * updateStatusText, which clamps cursor and calls buildArcs to fill periods and arcs. Those
 * fields, together with statusText, reservedBy and lastReservedIndex, are shared by these methods
 * and are meaningful after that sequence, when bind pushes them to the views.
 */
package app.ui.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.evviza.CartBadgeRenderer
import app.evviza.ProfileImageLoader
import app.evviza.ReservationTimeline
import app.evviza.ViewAnimations
import app.evviza.hide
import app.evviza.show
import app.state.DateSelection
import co.jaltero.databinding.ItemWorkspaceBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.HierarchyWorkspace
import com.galnolix.jaltero.data.model.Period
import com.galnolix.jaltero.ui.common.widget.ArcView
import com.mikhaellopez.circularimageview.CircularImageView
import com.vodafone.officespaces.R
import java.util.Locale

class WorkspaceViewHolder(val binding: ItemWorkspaceBinding, private val context: Context, private val showTimeRange: Boolean) : RecyclerView.ViewHolder(binding.root) {
    private val appData = JalteroApplication.fromContext(context).appComponent.jalteroData()
    private val currentUserId = appData.session().userId
    private var statusText = ""
    private var reservedBy = ""
    private val strokeWidth = context.resources.getDimensionPixelSize(R.dimen.circle_stroke_large)
    private val periods = ArrayList<Period>()
    private val arcs = ArrayList<ArcView.Arc>()
    /**
     * Index in periods of the reservation in progress at cursor, or on another day of one made by
     * the signed-in user; -1 when there is none.
     */
    private var lastReservedIndex = -1
    /**
     * Starts from the globally selected date; bind replaces it when the workspace carries its own
     * date.
     */
    private var isToday = DateSelection.isTodaySelected()
    /**
     * Must be declared before the color fields below, because Kotlin initialises properties in
     * declaration order and getColor reads it.
     */
    private val resources = context.resources
    private val availableColor = getColor(R.color.available_green)
    private val occupiedColor = getColor(R.color.occupied_red)
    private val orangeColor = getColor(R.color.orange)
    /**
     * Timeline index from which arcs start; reservations that ended before it draw nothing.
     */
    private var cursor = 0

    /**
     * Walks reservations in start order, appending a period and an arc for each free gap (orange
     * if the workspace is occupied, green otherwise) and each reservation (red), from cursor to
     * locationOpenTill. Example: cursor 4, closing 20, reservations 2–6 and 10–12 give periods 4–6
     * red, 6–10 free, 10–12 red and 12–20 free, with lastReservedIndex 0.
     */
    private fun buildArcs(workspace: HierarchyWorkspace) {
        val kind = workspace.getWorkspaceKind()
        val locationOpenTill = workspace.locationOpenTill ?: 0
        val isBeforeLocationOpenTill = ReservationTimeline.isBeforeIndex(workspace.getTimeZone(), locationOpenTill, kind, isToday)

        // Past closing time the cell gets the closed text and no arcs, and periods stays empty.
        if (!isBeforeLocationOpenTill) {
            statusText = context.resources.getString(R.string.workplace_closed_short)
            return
        }

        // With no reservations, one free arc runs from cursor to closing.
        if (workspace.reservations.isEmpty() && cursor < locationOpenTill) {
            periods.add(Period(cursor, locationOpenTill))
            val color = if (workspace.isOccupied) {
                orangeColor
            } else {
                availableColor
            }
            arcs.add(ReservationTimeline.createArc(cursor, locationOpenTill, color, kind))
            return
        }

        val sortedReservations = workspace.getReservationsInOrderByStartTime()

        for (reservation in sortedReservations) {
            // Free gap before the first reservation, added while no period exists yet and that
            // reservation has not started.
            if (periods.isEmpty() && cursor < reservation.getReservationStartIndex(kind) && cursor < reservation.getReservationEndIndex(kind)) {
                periods.add(Period(cursor, reservation.getReservationStartIndex(kind)))
                val color = if (workspace.isOccupied) {
                    orangeColor
                } else {
                    availableColor
                }
                arcs.add(ReservationTimeline.createArc(cursor, reservation.getReservationStartIndex(kind), color, kind))
            } else if (periods.size > 0 && periods.last().endIndex != reservation.getReservationStartIndex(kind)) {
                val color = if (workspace.isOccupied) {
                    orangeColor
                } else {
                    availableColor
                }
                arcs.add(ReservationTimeline.createArc(periods.last().endIndex, reservation.getReservationStartIndex(kind), color, kind))
                periods.add(Period(periods.last().endIndex, reservation.getReservationStartIndex(kind)))
            }

            when {
                // A reservation in progress has its arc start at cursor. A reservation still ahead
                // is drawn whole by the next branch. One that ended before cursor matches neither
                // branch and adds nothing.
                cursor >= reservation.getReservationStartIndex(kind) && cursor < reservation.getReservationEndIndex(kind) -> {
                    periods.add(Period(reservation, cursor, reservation.getReservationEndIndex(kind)))
                    arcs.add(ReservationTimeline.createArc(cursor, reservation.getReservationEndIndex(kind), occupiedColor, kind))
                }
                cursor < reservation.getReservationEndIndex(kind) -> {
                    periods.add(Period(reservation, reservation.getReservationStartIndex(kind), reservation.getReservationEndIndex(kind)))
                    arcs.add(ReservationTimeline.createArc(reservation.getReservationStartIndex(kind), reservation.getReservationEndIndex(kind), occupiedColor, kind))
                }
            }

            // Points at the period just added.
            if (cursor >= reservation.getReservationStartIndex(kind) && cursor < reservation.getReservationEndIndex(kind)) {
                lastReservedIndex = periods.size - 1
            } else if (isToday.not() && reservation.userId() == currentUserId) {
                lastReservedIndex = periods.size - 1
            }
        }

        // Fills from the last period's end to closing. If every reservation ended before cursor,
        // periods is still empty, so a free arc from cursor is added. When cursor is already at or
        // past closing, a zero-length period with no arc is added instead.
        if (periods.size > 0 && periods.last().endIndex != locationOpenTill) {
            val color = if (workspace.isOccupied) {
                orangeColor
            } else {
                availableColor
            }
            arcs.add(ReservationTimeline.createArc(periods.last().endIndex, locationOpenTill, color, kind))
            periods.add(Period(periods.last().endIndex, locationOpenTill))
        } else if (periods.isEmpty()) {
            if (cursor < locationOpenTill) {
                val color = if (workspace.isOccupied) {
                    orangeColor
                } else {
                    availableColor
                }
                arcs.add(ReservationTimeline.createArc(cursor, locationOpenTill, color, kind))
                periods.add(Period(cursor, locationOpenTill))
            } else {
                periods.add(Period(cursor, cursor))
            }
        }

        // reservedBy stays empty unless a first booked reservation exists and its isVisible is
        // true; an empty value makes updateStatusText show the generic in-use text.
        if (workspace.reservations.isNotEmpty() ) {
            val reservation = workspace.getFirstBookedReservation()
            if (reservation != null ) {
                if (reservation.isVisible() == true) {
                            reservedBy = reservation.fullName() ?: ""
                }
            }
        }
    }

    private fun getColor(colorRes: Int): Int {
        return ResourcesCompat.getColor(resources, colorRes, null)
    }

    /**
     * Hides the photo when the reserving user has no image URI or an empty one.
     */
    private fun loadPhoto(workspace: HierarchyWorkspace, imageView: CircularImageView) {
        val imageUrl = workspace.reservationUser?.imageUri
        if (imageUrl == null || imageUrl.isEmpty()) {
            imageView.hide()
            return
        }

        imageView.show()
        ProfileImageLoader.loadProfileImage(context, imageUrl, imageView)
    }

    /**
     * Clears everything buildArcs appends to, since periods and arcs are reused across binds.
     */
    private fun resetState(workspace: HierarchyWorkspace) {
        statusText = ""
        reservedBy = ""
        periods.clear()
        arcs.clear()
        cursor = ReservationTimeline.currentTimeIndex(workspace.getTimeZone(), workspace.getWorkspaceKind())
        lastReservedIndex = -1
    }

    private fun updateStatusText(workspace: HierarchyWorkspace) {
        val kind = workspace.getWorkspaceKind()
        val locationOpenFrom = workspace.locationOpenFrom ?: 0
        // Before opening time, or on a day other than today, the timeline is drawn from opening
        // time, so the whole open day shows.
        if (cursor < locationOpenFrom || isToday.not()) {
            cursor = locationOpenFrom
        }
        buildArcs(workspace)

        // && binds tighter than ||, so the third case reads "not today and has reservations". A
        // day without reservations yields a single period and lastReservedIndex -1, so its status
        // stays empty or closed.
        if (lastReservedIndex == 0 || periods.size > 1 || isToday.not() && workspace.reservations.isNotEmpty()) {
            statusText = if (reservedBy.isEmpty())
                (context.resources.getString(R.string.in_use))
            else if (showTimeRange) {
                // Uses reservations[0] in list order, not the start-time order that buildArcs
                // used.
                ReservationTimeline.formatTime(workspace.reservations[0].getReservationStartIndex(kind), kind) + " - " +
                ReservationTimeline.formatTime(workspace.reservations[0].getReservationEndIndex(kind), kind)
            } else reservedBy
        }
        // A workspace that is not bookable keeps its status text but draws no arcs.
        if (!workspace.isBookable) {
            arcs.clear()
        }
    }

    private fun hasVisibleLinkedReservation(workspace: HierarchyWorkspace) =
        workspace.getFirstBookedReservation()?.let { it.hasLinkedIn() && it.isVisible() } ?: false

    fun bind(workspace: HierarchyWorkspace, showTick: Boolean, selected: Boolean, highlightBooked: Boolean, onWorkspaceClicked: ((HierarchyWorkspace) -> Unit)?) {
        cursor = ReservationTimeline.currentTimeIndex(workspace.getTimeZone(), workspace.getWorkspaceKind())
        resetState(workspace)
        // A date on the workspace overrides the global selection when deciding whether it is
        // today, judged in the location's time zone.
        workspace.date?.let {
            isToday = DateSelection.isSameDay(workspace.locationTimeZone, it)
            cursor = ReservationTimeline.currentTimeIndex(workspace.getTimeZone(), workspace.getWorkspaceKind())
        }
        updateStatusText(workspace)

        binding.arcContainer.visibility = View.VISIBLE

        val arcView = binding.arcView
        arcView.setWorkspaceKind(workspace.getWorkspaceKind())
        val ctx = arcView.context
        // Loads the workspace icon and draws it inside the arc view
        CartBadgeRenderer.loadIconAsync(ctx, workspace.imageId) { drawable ->
            arcView.setInnerDrawable(drawable)
            // Redraws when the icon arrives, since the load may finish after the view was first
            // drawn.
            arcView.invalidate()
        }
        arcView.visibility = View.VISIBLE
        arcView.setArcs(arcs)
        arcView.setInnerCircleStrokeColor(workspace.getBorderColor(ctx))
        arcView.setInnerCircleStrokeWidth(arcView.context.resources.getDimensionPixelSize(R.dimen.circle_stroke_small).toFloat())
        arcView.setInnerCircleFillColor(workspace.getBackgroundColor(ctx))
        arcView.setStrokeWidth(strokeWidth.toFloat())
        binding.text.text = statusText
        binding.text.visibility = View.VISIBLE

        binding.tickIcon.visibility = if (showTick) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.tickIcon.setImageResource(if (selected) R.drawable.ic_check_box else R.drawable.ic_check_box_outline_blank)
        binding.tickIcon.contentDescription = binding.tickIcon.context.getString(if (selected) R.string.selected else R.string.not_selected)
        // The tag holds the current checked state so the click listener can flip it without a
        // rebind.
        binding.tickIcon.tag = selected

        when {
            workspace.getCapacity() > 0 -> {
                binding.linkedinIcon.visibility = View.GONE
                // Locale.ENGLISH keeps the digits the same whatever the device locale is.
                binding.capacityText.text =  String.format(Locale.ENGLISH, "%d", workspace.getCapacity())
                binding.capacityText.visibility = View.VISIBLE
                binding.topRightLayout.visibility = View.VISIBLE
            }

            else -> {
                binding.capacityText.visibility = View.GONE
                // Cleared first so a recycled cell does not keep the previous workspace's picture.
                binding.photo.setImageDrawable(null)
                binding.topRightLayout.visibility = View.GONE
                // The top-right area shows only when reservations exist; the LinkedIn icon shows
                // only for a visible linked reservation.
                if (workspace.reservations.size > 0) {
                    binding.topRightLayout.visibility = View.VISIBLE
                    binding.linkedinIcon.visibility = if (!hasVisibleLinkedReservation(workspace)) View.GONE else View.VISIBLE
                    loadPhoto(workspace, binding.photo)
                }
            }
        }
        // The callback runs first. The tick then flips based on its tag, not on the selected
        // argument, so repeated clicks alternate between checked and unchecked.
        itemView.setOnClickListener {
            onWorkspaceClicked?.invoke(workspace)
            if (showTick) {
                val isSelected = binding.tickIcon.tag as Boolean
                binding.tickIcon.setImageResource(if (isSelected.not()) R.drawable.ic_check_box else R.drawable.ic_check_box_outline_blank)
                binding.tickIcon.contentDescription = binding.tickIcon.context.getString(if (isSelected.not()) R.string.selected else R.string.not_selected)
                binding.tickIcon.tag = isSelected.not()
            }
        }
    }

    /**
     * Called from the row holder's animateWorkspace to fade this cell's animation view.
     */
    fun fadeOutAnimation() {
        ViewAnimations.fadeOut(binding.animationView)
    }

    companion object Factory {
        /**
         * The context passed here serves resources and app data, while the inflater uses the
         * parent's context.
         */
        fun create(parent: ViewGroup, context: Context, showTimeRange: Boolean) = WorkspaceViewHolder(
                ItemWorkspaceBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false),
                    context,
                showTimeRange
        )
    }
}
