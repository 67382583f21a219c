/*
 * Builds the smart-search screen state for the selected location and workspace kind, and publishes
 * it through one StateFlow. updateArcs turns the location's opening hours into coloured timeline
 * segments and records the start and end indices. updateDescription fills a localized template
 * with the kind and two formatted times, enlarging the times. loadAdapterData fetches workspace
 * types asynchronously. Each writer replaces only its own fields through copy, so they can run in
 * any order, and all of them read workspaceKind at call time.
 */
package app.viewmodel

import android.content.Context
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evviza.ReservationTimeline
import app.repository.LocationRepository
import app.state.DateSelection
import app.state.LocationState
import com.galnolix.jaltero.data.model.Location
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.ui.common.widget.ArcView
import com.vodafone.officespaces.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale
import ui.state.SmartSearchUiState

class SmartSearchViewModel(
    private val locationRepository: LocationRepository,
) : ViewModel() {

    /**
     * Read by every builder here; changing it alters no state until the relevant update method is
     * called again.
     */
    var workspaceKind: WorkspaceKind = WorkspaceKind.DESK

    private val _state = MutableStateFlow(SmartSearchUiState())
    val state: StateFlow<SmartSearchUiState> = _state.asStateFlow()

    /**
     * Stays -1, as does _endIndex, until updateArcs runs with a selected location; it then holds
     * the first bookable time unit.
     */
    private var _startIndex = -1
    val startIndex: Int
        get() = _startIndex

    private var _endIndex = -1
    val endIndex: Int
        get() = _endIndex

    /**
     * Positions are time units multiplied by unitWidth. Example: openFrom 16, openTill 40, a
     * current index of 20 and today selected give gray 0..16, dark gray 16..20, green 20..40 and
     * gray 40..totalUnits, with start 20 and end 40. Without a selected location nothing changes.
     */
    fun updateArcs(context: Context, unitWidth: Float, totalUnits: Int) {
        val arcs: MutableList<ArcView.Arc> = ArrayList()
        val selectedLocation: Location? = LocationState.getSelectedLocation()
        selectedLocation?.let { location ->
            val openFrom: Int = location.getOpenFromIndex(workspaceKind)
            val openTill: Int = location.getOpenTillIndex(workspaceKind)
            var freeFrom: Int =
                ReservationTimeline.currentTimeIndex(location.timeZone, workspaceKind)

            // on today, the free range starts at the current time once it is
            // past opening; otherwise it starts at opening
            if (DateSelection.isTodaySelected() && freeFrom > openFrom) {
                _startIndex = freeFrom
            } else {
                _startIndex = openFrom
                // Resetting freeFrom makes the green arc begin at opening; on today before
                // opening, this leaves the dark gray arc with zero width.
                freeFrom = openFrom
            }
            _endIndex = openTill

            arcs.add(
                ArcView.Arc(
                    0f,
                    openFrom * unitWidth,
                    ResourcesCompat.getColor(context.resources, R.color.gray, null)
                )
            )

            // Only today gets a past-time segment; other dates go straight from closed to
            // available.
            if (DateSelection.isTodaySelected()) {
                arcs.add(
                    ArcView.Arc(
                        openFrom * unitWidth,
                        freeFrom * unitWidth,
                        ResourcesCompat.getColor(context.resources, R.color.dark_gray, null)
                    )
                )
            }

            arcs.add(
                ArcView.Arc(
                    freeFrom * unitWidth,
                    openTill * unitWidth,
                    ResourcesCompat.getColor(context.resources, R.color.available_green, null)
                )
            )
            arcs.add(
                ArcView.Arc(
                    openTill * unitWidth,
                    totalUnits * unitWidth,
                    ResourcesCompat.getColor(context.resources, R.color.gray, null)
                )
            )

            // Update state atomically
            _state.update { it.copy(arcs = arcs, start = _startIndex, end = _endIndex) }
        }
    }

    /**
     * The template is split on spaces and its %-tokens are consumed in order: the first becomes
     * the lowercased kind, the second the start time and the third the end time. The template must
     * hold at least three tokens containing %.
     */
    fun updateDescription(context: Context, startTime: Int, endTime: Int) {
        val desc: String = context.getString(R.string.search_detail_desc)
        val parts: Array<String> = desc.split(" ").toTypedArray()

        val builder = StringBuilder()

        var i = 0
        while (!parts[i].contains("%")) {
            builder.append(parts[i]).append(" ")
            i++
        }
        // Parking spots have their own word; any other kind falls back to desks.
        val kind: String = when (workspaceKind) {
            WorkspaceKind.DESK -> context.getString(R.string.desks)
            WorkspaceKind.ROOM -> context.getString(R.string.rooms)
            WorkspaceKind.PARKING_SPOT -> context.getString(R.string.parking_spots)
            else -> context.getString(R.string.desks)
        }
        builder.append(kind.lowercase(Locale.getDefault())).append(" ")
        i++

        while (!parts[i].contains("%")) {
            builder.append(parts[i]).append(" ")
            i++
        }
        builder.append("\n")

        // Marks the span of the start time, including its trailing newline, which is enlarged
        // twofold.
        val start: Int = builder.toString().length
        builder.append(ReservationTimeline.formatTime(startTime, workspaceKind)).append("\n")
        i++

        val endStart: Int = builder.toString().length

        // Words between the second and third tokens are joined without spaces.
        while (!parts[i].contains("%")) {
            builder.append(parts[i])
            i++
        }
        builder.append("\n")

        val endStart2: Int = builder.toString().length
        builder.append(ReservationTimeline.formatTime(endTime, workspaceKind))

        i++
        val endEnd2: Int = builder.toString().length
        // Words after the third token go on a new line, each followed by a space.
        if (i != parts.size) {
            builder.append("\n")
            while (i < parts.size) {
                builder.append(parts[i]).append(" ")
                i++
            }
        }

        val ssb: SpannableString = SpannableString(builder.toString())
        ssb.setSpan(RelativeSizeSpan(2f), start, endStart, 0)
        ssb.setSpan(RelativeSizeSpan(2f), endStart2, endEnd2, 0)

        // Update state atomically
        _state.update { it.copy(description = ssb) }
    }

    /**
     * Rooms use one format with the count; every other kind, parking included, uses the desk
     * strings, with a singular text for exactly one.
     */
    fun getCapacityText(context: Context, capacity: Int): String {
        val capacityText: String
        if (workspaceKind == WorkspaceKind.ROOM) {
            capacityText =
                context.getString(R.string.smart_search_room_capacity_and, capacity)
        } else {
            // Desks
            capacityText = if (capacity == 1) {
                context.getString(R.string.smart_search_desk_together)
            } else {
                context.getString(R.string.smart_search_desks_together_and, capacity)
            }
        }

        return capacityText
    }

    /**
     * Does nothing without a selected location id; a null response or a null type list leaves the
     * previous workspaceTypes in state.
     */
    fun loadAdapterData() {
        LocationState.getSelectedLocation()?.objectId()?.let {
            viewModelScope.launch {
                val workspaceTypesResponse =
                    locationRepository.getWorkspaceTypesForWorkspaceKind(it, workspaceKind)

                workspaceTypesResponse?.workspaceTypes()?.let { workspaceTypes ->
                    // Update state atomically
                    _state.update { it.copy(workspaceTypes = workspaceTypes) }
                }
            }
        }
    }
}
