/*
 * Backs a workspace detail screen: it loads one workspace for the selected date, splits its time
 * slots into periods, tracks which visible period is selected and turns that selection into one
 * DetailFragmentUIState that the screen observes. A fetched workspace, or the one returned after
 * reserving, deleting, checking in, renaming or changing visibility, is usually handed to
 * processPeriods. processPeriods stores it, rebuilds the periods, picks a selected index and
 * republishes the whole state. One-off signals such as loading flags, dialog messages, deep links
 * and refresh requests travel on shared flows, while the screen's steady state lives in one state
 * flow. The read-only flag, set before loading, hides most actions and switches the screen to a
 * list of periods.
 */
package app.viewmodel

import android.app.Application
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galnolix.jaltero.data.model.DeepLink
import com.galnolix.jaltero.data.model.Location
import com.galnolix.jaltero.data.model.Period
import com.galnolix.jaltero.data.model.Reservation
import com.galnolix.jaltero.data.model.ReservationUser
import com.galnolix.jaltero.data.model.UserV3
import com.galnolix.jaltero.data.model.Workspace
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.ui.common.widget.ArcView
import com.galnolix.jaltero.ui.common.widget.HoursRangeArcView
import com.vodafone.officespaces.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import timber.log.Timber
import app.data.JalteroData
import app.errors.MessageException
import app.deeplink.DeepLinkPlatform
import app.errors.RequestException
import app.evviza.OutlookInstallChecker
import app.evviza.ReservationTimeline
import app.evviza.SpaceStatus
import app.evviza.isTrue
import app.repository.ReservationRepository
import app.repository.UserRepository
import app.repository.WorkspaceRepository
import app.state.DateSelection
import app.state.LocationState
import ui.state.CurrentTimeSelection
import ui.state.DetailFragmentUIState
import ui.state.DialogState
import ui.state.DialogType
import ui.state.RangeBarBoundaries
import ui.state.ReservationButtonState

/**
 * workspace, periods and selectedIndex are plain mutable fields, and the getters and helpers below
 * read them fresh on every call. The screen only sees a change once publishUiState runs.
 */
class WorkspaceDetailViewModel2(
    internal val appContext: Application,
    private val jalteroData: JalteroData,
    private val workspaceRepository: WorkspaceRepository,
    private val userRepository: UserRepository,
    private val reservationRepository: ReservationRepository
) : ViewModel() {

    /**
     * Loading flags are sent as events. With the default MutableSharedFlow settings nothing is
     * replayed, so a flag emitted while no collector is subscribed is dropped.
     */
    private val _loading = MutableSharedFlow<Boolean>()
    val loading = _loading.asSharedFlow()

    /**
     * Dialog events for the screen. It is internal rather than private, so other code in the same
     * module can emit on it too.
     */
    internal val messageChannel = MutableSharedFlow<DialogState>()
    val messages = messageChannel.asSharedFlow()

    /**
     * Unit pings that ask the screen to redraw its date picker. They are sent after a reservation
     * is made or removed, and when a swipe refresh lands on a different date.
     */
    private val _datePickerRefresh = MutableSharedFlow<Unit>()
    val datePickerRefresh = _datePickerRefresh.asSharedFlow()

    /**
     * Unit pings that ask the screen to refresh its top bar icons, sent after a reservation is
     * made or removed.
     */
    private val _topBarRefresh = MutableSharedFlow<Unit>()
    val topBarRefresh = _topBarRefresh.asSharedFlow()

    /**
     * Single source of screen state. It starts from a default DetailFragmentUIState and
     * publishUiState replaces it as a whole, so a new collector gets the latest full state.
     */
    private val _uiState = MutableStateFlow(DetailFragmentUIState())
    val uiState = _uiState.asStateFlow()

    /**
     * Deep links produced by getOutlookReservationDeepLink for the screen to open.
     */
    private val _deepLinkEvents = MutableSharedFlow<DeepLink>()
    val deepLinkEvents = _deepLinkEvents.asSharedFlow()

    /**
     * Null until setWorkspace or processPeriods stores one. Almost every helper below treats null
     * as hidden, false or empty.
     */
    private var workspace: Workspace? = null
    /**
     * When true, share, favorite, info, maps, Outlook, title and reservation names are hidden and
     * the periods list can show. It is set by setReadOnly or setPendingSelection and is also
     * passed to the repository on load.
     */
    private var readOnly = false
    /**
     * Reservation start index the screen should open on. Int.MAX_VALUE means no request, and
     * findInitialSelectedIndex honours it at most once because of firstLoad.
     */
    private var pendingStartIndex = 0

    /**
     * Room renaming needs three things at once: the workspace is a room, the selected reservation
     * is editable, and the view is not read-only.
     */
    private fun mustRenameRoom(): Boolean =
        workspace?.isRoom() == true && canEditReservation() && !readOnly

    private fun canUseFavorites(): Boolean = !readOnly

    /**
     * Maps are offered only when the selected location has a non-blank solution id. A null
     * location or id gives false through the == true check.
     */
    private fun hasMapsSolution() = !readOnly && getLocation()?.quadaRixSolutionId()?.isNotBlank() == true

    /**
     * All periods built from the workspace's time slots, past ones included. Selection and display
     * work on visiblePeriods instead.
     */
    private var periods = listOf<Period>()

    /**
     * Index into visiblePeriods, not into periods. It is Int.MAX_VALUE when nothing is visible,
     * and getOrNull turns that into a null selectedPeriod.
     */
    private var selectedIndex = 0

    /**
     * Recomputed on each access, so it follows any change to periods or selectedIndex. An
     * out-of-range index gives null rather than throwing.
     */
    private val selectedPeriod get() = visiblePeriods.getOrNull(selectedIndex)

    private fun currentIndex() = selectedIndex

    private fun showShare() = !readOnly

    /**
     * True only for a writable view of an Outlook-enabled workspace whose selected period exists
     * and has no reservation. A null period gives false because null == false fails.
     */
    private fun isOutlookEnabled() = !readOnly && workspace?.isOutlookEnabled() == true && selectedPeriod?.hasReservation() == false

    /**
     * Arrows are shown only when there is more than one visible period to move between.
     */
    private fun showMultipleArrows() = visiblePeriods.size > 1

    private fun mustShowInfoButton() = !readOnly

    private fun showFavoriteButton() = !readOnly

    private fun showAvailabilityInArc() = !readOnly

    private fun showNameReservation() = !readOnly

    /**
     * Check-in is offered only when a reservation is selected, its self info says check-in is
     * available, and the reservation reports not checked in. A null checked-in value counts as no.
     */
    private fun canCheckin(): Boolean {
        val reservation = selectedReservation ?: return false
        val self = reservation.self() ?: return false
        if (!self.isCheckInAvailable().isTrue()) {
            return false
        }
        val checkedIn = reservation.isCheckedIn() ?: return false
        return !checkedIn.isTrue()
    }

    /**
     * findInitialSelectedIndex clears this the first time it uses pendingStartIndex, so later
     * reloads fall back to the default time slot.
     */
    private var firstLoad = true

    /**
     * Used by moveSelection to wrap from past the last period back to the first.
     */
    private fun resetSelectedIndex() {
        selectedIndex = 0
    }

    /**
     * Sends the current favorite flag to the repository, which toggles it. Only on success is the
     * local workspace replaced by one with the flag flipped, and only isFavorite is pushed into
     * the state, not a full publish. Does nothing without a workspace or object id.
     */
    fun toggleFavorite() {
        val currentWorkspace = workspace ?: return
        val workspaceId = currentWorkspace.objectId() ?: return

        viewModelScope.launch {
            showLoading(true)

            val success = workspaceRepository.toggleFavoriteWorkspace(
                workspaceId,
                currentWorkspace.isFavorite()
            )

            if (success) {
                workspace = currentWorkspace.setFavorite(!currentWorkspace.isFavorite())
                _uiState.update {
                    it.copy(
                        isFavorite = isFavorite()
                    )
                }
            } else {
                reportError(RequestException())
            }

            showLoading(false)
        }
    }

    /**
     * Always answers with a message dialog: a confirmation when the repository returns true, a
     * generic retry message otherwise.
     */
    fun blinkWorkspace() {
        val currentWorkspace = workspace ?: return
        val workspaceId = currentWorkspace.objectId() ?: return

        viewModelScope.launch {
            val blinking = workspaceRepository.blinkWorkspace(workspaceId)
            val messageId = if (blinking) {
                R.string.blinking_workplace
            } else {
                R.string.unknown_error_try_again
            }
            messageChannel.emit(DialogState(DialogType.MESSAGE, appContext.getString(messageId)))
        }
    }

    private fun isFavorite() = workspace?.isFavorite() == true

    private fun isFutureReservationAllowed() = workspace?.isFutureReservationAllowed() == true

    /**
     * Passed to loadWorkspaceData as its id argument. With the -1 default, loading returns null
     * until setSelectedTime stores a value.
     */
    private var selectedTime: Long = -1L

    /**
     * With isSwipeRefresh the fetch is sent without a date. If the answer's first time slot is
     * missing or carries another date than DateSelection, only the date picker is refreshed and
     * the periods stay untouched. Example: selected date the 3rd, first slot dated the 4th, so the
     * picker refresh fires and processPeriods is skipped.
     */
    private fun loadWorkspace(isSwipeRefresh: Boolean = false) {
        viewModelScope.launch {
            showLoading(true)

            val workspace = loadWorkspaceData(selectedTime, isSwipeRefresh)

            // A null result has already gone through reportError or had no id, so only the spinner
            // is left to clear.
            if (workspace == null) {
                showLoading(false)
                return@launch
            }

            if (isSwipeRefresh) {
                val firstSlot = workspace.timeSlots()?.firstOrNull()
                val isNewDate = firstSlot == null || firstSlot.date() != DateSelection.getSelectedDate()
                if (isNewDate) {
                    showLoading(false)
                    refreshDatePickerBar()
                    return@launch
                }
            }

            processPeriods(workspace)
            showLoading(false)
        }
    }

    /**
     * Emits in its own coroutine so non-suspending callers can use it without waiting on
     * collectors.
     */
    fun showLoading(isLoading: Boolean) {
        viewModelScope.launch {
            _loading.emit(isLoading)
        }
    }

    /**
     * Drops periods flagged as past. It is filtered again on every read, so an index into it stays
     * meaningful only while periods is unchanged.
     */
    private val visiblePeriods: List<Period>
        get() = periods.filter { it.isPast().not() }

    /**
     * Span the arc's range bar may cover, from the selected period's start to its end. Each side
     * widens to the neighbouring period's outer bound when that neighbour is free. Example: A 0-10
     * reserved, B 10-20 free, C 20-30 free with B selected gives 10..30. With no selection both
     * limits fall back to Int.MAX_VALUE.
     */
    private val adjacentRange: RangeBarBoundaries
        get() {
            val selectedPeriod = selectedPeriod
            val visiblePeriods = visiblePeriods
            val leftIndex = selectedIndex
            val minLimit: Int
            when {
                // isOnLastPeriod is true when selectedIndex is out of range, for example
                // Int.MAX_VALUE with no periods. It short-circuits before visiblePeriods[leftIndex
                // - 1] is read.
                leftIndex == 0 ||
                        isOnLastPeriod() ||
                        visiblePeriods[leftIndex - 1].hasReservation() -> minLimit =
                    selectedPeriod?.startIndex ?: Int.MAX_VALUE

                else -> minLimit = visiblePeriods[currentIndex() - 1].startIndex
            }

            val maxLimit: Int
            val rightIndex = selectedIndex
            val lastIndex = visiblePeriods.size - 1
            when {
                // Same guards on the right: the last index or an out-of-range selection keeps the
                // selected end, so rightIndex + 1 is only read when that element exists.
                rightIndex == lastIndex ||
                        isOnLastPeriod() ||
                        visiblePeriods[rightIndex + 1].hasReservation() -> maxLimit =
                    selectedPeriod?.endIndex ?: Int.MAX_VALUE

                else -> maxLimit = visiblePeriods[currentIndex() + 1].endIndex
            }
            return RangeBarBoundaries(minLimit, maxLimit)
        }

    private fun showTitle() = !readOnly

    /**
     * Type description, with " - name" appended only for rooms that have a name. Empty when no
     * workspace is loaded.
     */
    private fun getWorkspaceTitle(): String {
        val currentWorkspace = workspace ?: return ""
        var title = currentWorkspace.typeDescription() ?: ""
        if (currentWorkspace.isRoom() == true && currentWorkspace.name() != null) {
            title += " - ${currentWorkspace.name()}"
        }
        return title
    }

    /**
     * Compares the selected reservation's user id with the current user from JalteroData. False
     * when nothing is selected or the id is null.
     */
    fun isReservedByCurrentUser(): Boolean {
        val userId = selectedReservation?.userId() ?: return false
        return userId == jalteroData.getCurrentUser().getId()
    }

    private val selectedReservation
        get() = selectedPeriod?.reservation

    /**
     * Builds the status line in one of three shapes. A reserved period gives in use, in use till
     * end for the first visible period, or in use from start till end otherwise, plus "by name" on
     * writable views. A free period of non-zero length gives occupied, free till or free from till
     * by the same index rule. A zero-length period gives an empty string.
     */
    private fun getStatusText(): String {
        val currentWorkspace = workspace ?: return ""
        val period = selectedPeriod ?: return ""

        return if (period.hasReservation()) {
            val kind = currentWorkspace.getWorkspaceKind()
            // Unbookable workspaces show plain in use with no times, whatever the index.
            var reservationText = if (currentWorkspace.isBookable() == false) {
                appContext.getString(R.string.in_use)
            } else if (selectedIndex == 0) {
                appContext.getString(R.string.in_use_till, ReservationTimeline.formatTime(period.getEndIndex(), kind))
            } else {
                appContext.getString(
                    R.string.in_use_from_till,
                    ReservationTimeline.formatTime(period.getStartIndex(), kind),
                    ReservationTimeline.formatTime(period.getEndIndex(), kind)
                )
            }

            val userName = selectedReservation?.user()?.fullName()
            if (!userName.isNullOrEmpty() && !readOnly) {
                reservationText += " ${appContext.getString(R.string.by, userName)}"
            }

            reservationText
        } else if (period.getStartIndex() != period.getEndIndex()) {
            val kind = currentWorkspace.getWorkspaceKind()
            if (currentWorkspace.isOccupied()) {
                appContext.getString(R.string.workplace_occupied)
            } else if (selectedIndex == 0) {
                appContext.getString(R.string.free_till, ReservationTimeline.formatTime(period.getEndIndex(), kind))
            } else {
                appContext.getString(
                    R.string.free_from_till,
                    ReservationTimeline.formatTime(period.getStartIndex(), kind),
                    ReservationTimeline.formatTime(period.getEndIndex(), kind)
                )
            }
        } else {
            ""
        }
    }

    /**
     * These fallbacks apply when no workspace is loaded: DESK as kind, and the SpaceStatus colours
     * for a null status.
     */
    private fun getWorkspaceKindOrDefault() = workspace?.getWorkspaceKind() ?: WorkspaceKind.DESK

    private fun getBackgroundColorValue(): Int = workspace?.getBackgroundColor(appContext) ?: SpaceStatus.getFillColor(appContext, null)

    private fun getImageDescriptionOrEmpty() = workspace?.imageDescription() ?: ""

    private fun getBorderColorValue(): Int = workspace?.getBorderColor(appContext) ?: SpaceStatus.getStatusColor(appContext, null)

    private fun getFloorAndZone() = workspace?.floorName() + " - " + workspace?.zoneName()

    /**
     * Starting thumb positions for the arc are the selected period's bounds. They are swapped for
     * the workspace's default time slot when that slot starts inside the period. Example: period
     * 16-40 with default slot 20-24 gives 20..24, and if today's current index is 22 the start
     * becomes 22.
     */
    private fun buildTimeSelection(): CurrentTimeSelection {
        val location = LocationState.getSelectedLocation()
        val currentWorkspace = workspace

        if (location == null || currentWorkspace == null) {
            return CurrentTimeSelection()
        }

        val selectedPeriod = selectedPeriod ?: return CurrentTimeSelection()
        var startIndex = selectedPeriod.getStartIndex()
        var endIndex = selectedPeriod.getEndIndex()

        currentWorkspace.self()?.defaultSelectedTimeSlot()?.let { timeSlot ->
            val from = LocalTime.parse(timeSlot.from())
            val fromIndex = ReservationTimeline.timeToIndex(from, currentWorkspace.getWorkspaceKind())
            // Only the slot's start is checked; its end index is taken as given.
            if (isIndexInPeriod(fromIndex, selectedPeriod)) {
                val till = LocalTime.parse(timeSlot.till())
                endIndex = ReservationTimeline.timeToIndex(till, currentWorkspace.getWorkspaceKind())
                startIndex = fromIndex
            }
        }

        // Today the selection cannot start before the current time
        if (DateSelection.isTodaySelected()) {
            val nowIndex = ReservationTimeline.currentTimeIndex(location.getTimeZone(), currentWorkspace.getWorkspaceKind())
            startIndex = maxOf(startIndex, nowIndex)
        }

        return CurrentTimeSelection(startIndex, endIndex)
    }

    /**
     * Half-open test: the start index counts and the end index does not. For a period 8-16, 8 is
     * inside and 16 is not.
     */
    private fun isIndexInPeriod(index: Int, period: Period): Boolean {
        return index >= period.getStartIndex() && index < period.getEndIndex()
    }

    fun getCurrentWorkspace() = workspace

    /**
     * Arcs for the dial, in this order. A grey closed arc runs from index 0 to the location's
     * opening index when that is above 0. Another runs from its closing index to the end of the
     * day when that is below the total. The period arcs from ReservationTimeline follow. Empty
     * without a location, workspace or kind; without periods only the closed arcs remain.
     */
    private val timeline: List<ArcView.Arc>
        get() {
            val arcs = mutableListOf<ArcView.Arc>()
            val location = getLocation() ?: return arcs
            val currentWorkspace = workspace ?: return arcs
            val kind = currentWorkspace.getWorkspaceKind() ?: return arcs

            val closedColor = ResourcesCompat.getColor(appContext.resources, R.color.light_gray, null)
            val openToIndex = location.getOpenFromIndex(kind).toInt()
            if (openToIndex > 0) {
                arcs.add(
                    ReservationTimeline.createArc(
                        0,
                        location.getOpenFromIndex(kind).toInt(),
                        closedColor,
                        kind
                    )
                )
            }
            val openFromIndex = location.getOpenTillIndex(kind).toInt()
            if (openFromIndex < ReservationTimeline.totalTimeIndices(kind)) {
                arcs.add(
                    ReservationTimeline.createArc(
                        location.getOpenTillIndex(kind).toInt(),
                        ReservationTimeline.totalTimeIndices(kind),
                        closedColor,
                        kind
                    )
                )
            }

            if (periods.isEmpty()) {
                return arcs
            }

            arcs += ReservationTimeline.createArcs(
                appContext,
                periods,
                currentWorkspace
            )
            return arcs
        }

    /**
     * Unlike setPendingSelection, this republishes at once, so the visible icons follow the new
     * flag.
     */
    fun setReadOnly(readonly: Boolean) {
        readOnly = readonly
        publishUiState()
    }

    /**
     * The reservation's user is exposed only when the reservation has no description. A named
     * reservation shows its description instead, through getReservationDescription.
     */
    private val unnamedReservationUser: ReservationUser?
        get() {
            val reservation = selectedReservation ?: return null
            if (reservation.description().isNullOrEmpty() == false) return null
            return reservation.user()
        }

    /**
     * One Period per time slot, in slot order. Each is linked to the reservation whose object id
     * matches the slot's reservation id, and a null past flag counts as not past.
     */
    private fun buildPeriods(workspace: Workspace) = mutableListOf<Period>().apply {
        workspace.timeSlots()?.forEach { slot ->
            add(
                Period(
                    ReservationTimeline.parseTimeIndex(slot.from(), workspace.getWorkspaceKind()),
                    ReservationTimeline.parseTimeIndex(slot.till(), workspace.getWorkspaceKind()),
                    workspace.reservations()?.find { it.objectId() == slot.reservationId() },
                    slot.isPast()?.isTrue() ?: false
                )
            )
        }
    }

    /**
     * Order of preference: Int.MAX_VALUE when nothing is visible, then 0 for a single period.
     * Next, on first load, the period whose reservation starts at pendingStartIndex, then the
     * period holding the default time slot's start, else 0.
     */
    private fun findInitialSelectedIndex(): Int {
        if (visiblePeriods.isEmpty()) {
            return Int.MAX_VALUE
        }

        if (visiblePeriods.size == 1) {
            return 0
        }

        // On the first load, prefer the period whose reservation starts at the requested index
        if (firstLoad && pendingStartIndex != Int.MAX_VALUE) {
            // Cleared before the search, so even a miss uses up the one-time pending selection.
            firstLoad = false

            visiblePeriods.forEachIndexed { index, period ->
                if (period.getReservation()?.getReservationStartIndex(workspace?.getWorkspaceKind()) == pendingStartIndex) {
                    return index
                }
            }
        }

        // The default slot is the same for every period, so this finds the first period whose
        // half-open range holds that slot's start index.
        visiblePeriods.forEachIndexed { index, period ->
            val currentWorkspace = workspace ?: return@forEachIndexed
            val timeSlot = currentWorkspace.self()?.defaultSelectedTimeSlot() ?: return@forEachIndexed
            val selectedTime = LocalTime.parse(timeSlot.from())
            val kind = currentWorkspace.getWorkspaceKind() ?: WorkspaceKind.DESK
            if (isIndexInPeriod(ReservationTimeline.timeToIndex(selectedTime, kind), period)) {
                return index
            }
        }

        return 0
    }

    /**
     * RIGHT steps back by one, any other direction steps forward, and the index wraps at both
     * ends. Example with three periods: LEFT from 2 gives 3, reset to 0; RIGHT from 0 gives -1,
     * set to 2.
     */
    fun moveSelection(direction: HoursRangeArcView.ArrowDirection) {
        val indexDelta = when {
            direction == HoursRangeArcView.ArrowDirection.RIGHT -> -1
            else -> 1
        }
        selectedIndex += indexDelta

        when {
            selectedIndex >= visiblePeriods.size -> resetSelectedIndex()
            selectedIndex < 0 -> selectedIndex = visiblePeriods.size - 1
        }

        publishUiState()
    }

    /**
     * Describes the first free visible period, whatever period is selected. It gives free till
     * when that is the first visible period and free from till otherwise. It is empty when every
     * period is reserved or the free one has zero length.
     */
    private fun getNextFreeText(): String {
        val currentWorkspace = workspace ?: return ""
        val visiblePeriods = visiblePeriods
        val firstFreePeriod = visiblePeriods.firstOrNull { it.hasReservation().not() } ?: return ""
        val index = visiblePeriods.indexOf(firstFreePeriod)
        if (firstFreePeriod.getStartIndex() == firstFreePeriod.getEndIndex()) {
            return ""
        }

        val kind = currentWorkspace.getWorkspaceKind()
        return if (index == 0) {
            appContext.getString(
                R.string.free_till,
                ReservationTimeline.formatTime(firstFreePeriod.getEndIndex(), kind)
            )
        } else {
            appContext.getString(
                R.string.free_from_till,
                ReservationTimeline.formatTime(firstFreePeriod.getStartIndex(), kind),
                ReservationTimeline.formatTime(firstFreePeriod.getEndIndex(), kind)
            )
        }
    }

    /**
     * Selects the first visible period whose inclusive range holds the tapped index, so a boundary
     * shared by two periods picks the earlier one. With 0-10 and 10-20, index 10 selects the
     * first. A tap outside every period changes and publishes nothing.
     */
    fun arcSelected(timeIndex: Int) {
        for ((index, period) in visiblePeriods.withIndex()) {
            if (timeIndex !in period.getStartIndex()..period.getEndIndex()) {
                continue
            }

            selectedIndex = index
            publishUiState()
            return
        }
    }

    private fun getPeriods(): List<Period> = visiblePeriods

    /**
     * The periods list shows only in the read-only view, and only when at least one period is
     * visible.
     */
    private fun isShowPeriodsList(): Boolean {
        return readOnly && visiblePeriods.isNotEmpty()
    }

    /**
     * Rebuilds every state field from the current workspace, periods, selectedIndex and readOnly
     * in one update, so callers only change those fields and call this. The shimmer is switched
     * off here every time.
     */
    private fun publishUiState() {
        _uiState.update {
            it.copy(
                workspaceName = getImageDescriptionOrEmpty(),
                workspaceKind = getWorkspaceKindOrDefault(),
                enableDatePicker = isFutureReservationAllowed(),
                showGridIcon = canUseFavorites(),
                showMapsIcon = hasMapsSolution(),
                showPeriodSelectionArrows = showMultipleArrows(),
                showInfoIcon = mustShowInfoButton(),
                showAnonymizeIcon = canAnonymize(),
                showFavoriteIcon = showFavoriteButton(),
                showShareIcon = showShare(),
                showSelvoTecIcon = isOutlookEnabled(),
                showEditRoomNameIcon = mustRenameRoom(),
                isAnonymized = isReservationInvisible(),
                isFavorite = isFavorite(),
                showTitleLayout = showTitle(),
                zoneName = getFloorAndZone(),
                typeDescription = getWorkspaceTitle(),
                availabilityDescription = getStatusText(),
                roomModeAvailabilityDescription = getNextFreeText(),
                showAvailabilityUnderneathArcView = showAvailabilityInArc(),
                roomName = getReservationDescription(),
                roomNameClickEnabled = isRoomNameClickEnabled(),
                showReservationUser = showNameReservation(),
                reservationUser = unnamedReservationUser,
                showOutlookButton = hasOutlookOption(),
                showCheckInButton = canCheckin(),
                reservationButtonState = reservationButtonState(),
                backgroundColorArcView = getBackgroundColorValue(),
                borderColorArcView = getBorderColorValue(),
                iconIdArcView = getImageId(),
                showHourNumbersArcView = isBookableWorkspace(),
                arcsArcView = timeline,
                rangeBarEnabledArcView = isBookable(),
                rangeBarBoundariesArcView = adjacentRange,
                rangeBarColorArcView = getStatusColor(),
                currentTimeSelectionArcView = buildTimeSelection(),
                enableThumbsArcView = isReservationPossible(),
                showShimmer = false,
                showPeriodsList = isShowPeriodsList(),
                periods = getPeriods(),
                selectedPeriodIndex = selectedIndex
            )
        }
    }

    /**
     * Checked in order, first match wins. Unavailable or unbookable hides the button, and not
     * manually bookable disables it. Occupied shows OCCUPIED, and a reserved period shows RESERVED
     * only if its reservation can be deleted. A free period of non-zero length shows FREE;
     * anything else is hidden.
     */
    private fun reservationButtonState(): ReservationButtonState {
        val state: ReservationButtonState
        val selectedPeriod = selectedPeriod

        if (!isWorkspaceAvailable() || workspace?.isBookable() == false) {
            state = ReservationButtonState.INVISIBLE
        } else if (workspace?.isManuallyBookable() == false) {
            state = ReservationButtonState.DISABLED
        } else if (workspace?.isOccupied() == true) {
            state = ReservationButtonState.OCCUPIED
        } else if (selectedPeriod?.hasReservation() == true) {
            state = if (canDeleteReservation()) {
                ReservationButtonState.RESERVED
            } else {
                ReservationButtonState.INVISIBLE
            }
        } else if (selectedPeriod?.getStartIndex() != selectedPeriod?.getEndIndex()) {
            state = ReservationButtonState.FREE
        } else {
            state = ReservationButtonState.INVISIBLE
        }

        return state
    }

    /**
     * Only non-room workspaces can be anonymized; rooms get renaming through mustRenameRoom
     * instead.
     */
    private fun canAnonymize(): Boolean {
        return !readOnly && workspace?.isRoom() == false && canEditReservation()
    }

    private fun isReservationInvisible(): Boolean {
        return selectedReservation?.isVisible() == false
    }

    private fun isRoomNameClickEnabled() = canEditReservation()

    private fun hasOutlookOption(): Boolean {
        return !readOnly && workspace?.isOutlookEnabled() == true && selectedPeriod?.hasReservation() == false
    }

    private fun getReservationDescription(): String {
        if (readOnly) {
            return ""
        }
        return selectedReservation?.description() ?: ""
    }

    /**
     * Returns a colour resource id, not a resolved colour: red for a reserved period, orange for
     * an occupied workspace, green otherwise.
     */
    private fun getStatusColor(): Int {
        val period = selectedPeriod
        return when {
            period?.hasReservation() == true -> R.color.occupied_red
            workspace?.isOccupied() == true -> R.color.orange
            else -> R.color.available_green
        }
    }

    /**
     * Thumbs are enabled on a reserved period only when its time is editable, and on a free period
     * only when it has non-zero length. A null workspace never gets past the first check, because
     * isWorkspaceAvailable returns false for it.
     */
    private fun isReservationPossible(): Boolean {
        if (isWorkspaceAvailable() && workspace?.isBookable() != false) {
            val period = selectedPeriod
            if (period?.hasReservation() == true) {
                return canEditReservationTime()
            }
            return period?.getStartIndex() != period?.getEndIndex()
        }
        return false
    }

    private fun isBookable() = isWorkspaceAvailable() && workspace?.isBookable() == true

    private fun isBookableWorkspace() = workspace?.isBookable() == true

    /**
     * Needs both a selected location and a workspace. ReservationTimeline.isAvailable decides the
     * rest and is told whether today is the selected date.
     */
    private fun isWorkspaceAvailable(): Boolean {
        val location = LocationState.getSelectedLocation()
        val currentWorkspace = workspace
        if (location == null || currentWorkspace == null) {
            return false
        }

        val isCurrentDateSelected = DateSelection.isTodaySelected()
        return ReservationTimeline.isAvailable(
            location,
            currentWorkspace,
            isCurrentDateSelected
        )
    }

    /**
     * This and the next two checks read one flag each from the selected reservation's self info. A
     * missing reservation or self gives false.
     */
    private fun canDeleteReservation(): Boolean {
        val self = selectedReservation?.self() ?: return false
        return self.reservationDeletable().isTrue()
    }

    private fun canEditReservation(): Boolean {
        val self = selectedReservation?.self() ?: return false
        return self.reservationEditable().isTrue()
    }

    private fun canEditReservationTime(): Boolean {
        val self = selectedReservation?.self() ?: return false
        return self.reservationTimeEditable().isTrue()
    }

    /**
     * True when selectedIndex is at or beyond the visible count, for example the Int.MAX_VALUE set
     * when nothing is visible.
     */
    private fun isOnLastPeriod(): Boolean {
        return visiblePeriods.size <= currentIndex()
    }

    private fun getLocation(): Location? = LocationState.getSelectedLocation()

    /**
     * Order matters. The workspace is stored first because findInitialSelectedIndex reads it,
     * periods are rebuilt before the index is chosen, and the state is published last. The stored
     * workspace is the result of setDate with DateSelection's date.
     */
    private fun processPeriods(workspace: Workspace) {
        this.workspace = workspace.setDate(DateSelection.getSelectedDate())
        periods = buildPeriods(workspace)
        selectedIndex = findInitialSelectedIndex()
        publishUiState()
    }

    fun loadWorkspace() {
        loadWorkspace(false)
    }

    fun refreshSelectedWorkspace() {
        loadWorkspace(true)
    }

    /**
     * Returns null with no request when the id argument is -1 or below. When the second argument
     * is true the repository gets a null date, otherwise DateSelection's date, and readOnly is
     * forwarded too. Any failure is logged, reported and turned into null.
     */
    private suspend fun loadWorkspaceData(workspaceId: Long, isNotSelfRefresh: Boolean): Workspace? {
        val selectedDate = if (isNotSelfRefresh) {
            null
        } else {
            DateSelection.getSelectedDate()
        }

        if (workspaceId <= -1L) {
            return null
        }
        return try {
            workspaceRepository.getWorkspaceById(
                workspaceId,
                selectedDate,
                readOnly
            )
        } catch (error: Throwable) {
            Timber.d(error)
            reportError(error)
            null
        }
    }

    private fun getImageId() = workspace?.imageId()

    /**
     * Stores the value and reloads at once, without a swipe refresh.
     */
    fun setSelectedTime(timestamp: Long) {
        this.selectedTime = timestamp
        loadWorkspace()
    }

    /**
     * Only sets the fields and publishes nothing. Call it before setSelectedTime: a load that runs
     * first consumes firstLoad with the default pendingStartIndex of 0.
     */
    fun setPendingSelection(startIndex: Int, readonly: Boolean) {
        this.pendingStartIndex = startIndex
        this.readOnly = readonly
    }

    private fun refreshTopBarIcons() {
        viewModelScope.launch {
            _topBarRefresh.emit(Unit)
        }
    }

    private fun refreshDatePickerBar() {
        viewModelScope.launch {
            _datePickerRefresh.emit(Unit)
        }
    }

    /**
     * Outlook failures reach the screen through the normal error path, as a MessageException
     * carrying the localized text.
     */
    private fun showOutlookError() {
        val appError = appContext.getString(R.string.failed_to_open_outlook)
        reportError(MessageException(appError))
    }

    /**
     * Builds a deep link for the given indices on the selected date, for the Android platform when
     * Outlook is installed and the web one otherwise. A missing code or any failure shows the
     * Outlook error and emits no link; without a workspace it returns silently.
     */
    fun getOutlookReservationDeepLink(selectedStartIndex: Int, selectedTillIndex: Int) {
        val currentWorkspace = workspace ?: return
        val workspaceCode = currentWorkspace.code() ?: run {
            showOutlookError()
            return
        }

        viewModelScope.launch {
            val deepLink = try {
                val platform = if (OutlookInstallChecker.hasOutlookInstalled(appContext)) {
                    DeepLinkPlatform.ANDROID
                } else {
                    DeepLinkPlatform.WEB
                }

                reservationRepository.getReservationDeepLink(
                    platform,
                    workspaceCode,
                    ReservationTimeline.formatFullTime(selectedStartIndex, currentWorkspace.getWorkspaceKind()),
                    ReservationTimeline.formatFullTime(selectedTillIndex, currentWorkspace.getWorkspaceKind()),
                    DateSelection.getSelectedDate()
                )
            } catch (error: Throwable) {
                showOutlookError()
                return@launch
            }

            _deepLinkEvents.emit(deepLink)
        }
    }

    /**
     * selectedIndex is left alone here: processPeriods picks it anew once the reservation comes
     * back, and a refused or unsent request leaves the selection on the period the screen shows.
     */
    fun reserveWorkspace(startIndex: Int, tillIndex: Int, isRecurring: Boolean) {
        val location = getLocation() ?: return
        val currentWorkspace = workspace ?: return

        var timeFrom = ReservationTimeline.formatFullTime(startIndex, currentWorkspace.getWorkspaceKind())
        val timeTill = ReservationTimeline.formatFullTime(tillIndex, currentWorkspace.getWorkspaceKind())
        // The current time is taken in the location's time zone, so the passed-start check follows
        // the location's clock rather than the device's.
        val now = LocalDateTime.now(location.getTimeZone())
        val startTime = ReservationTimeline.indexToTime(startIndex, currentWorkspace.getWorkspaceKind())
        val hours = startTime.hours
        val minutes = startTime.minutes
        // Example: at 10:15, a start index that maps to 10:00 has equal hours and 15 >= 0 minutes,
        // so it counts as passed; a 10:30 start does not.
        val startHasPassed = now.hour > hours || (now.hour == hours && now.minute >= minutes)
        val isTodaySelected = DateSelection.isTodaySelected()
        // A start time that already passed today is sent without a start time
        if (startHasPassed && isTodaySelected) {
            timeFrom = ""
        }

        // Without a code no request is sent and a NullPointerException is reported.
        val workspaceCode = currentWorkspace.code()
        if (workspaceCode == null) {
            reportError(NullPointerException())
            return
        }

        viewModelScope.launch {
            showLoading(true)

            val reserved = try {
                reservationRepository.reserveWorkspace(
                    workspaceCode,
                    timeFrom,
                    timeTill,
                    DateSelection.getSelectedDate(),
                    isRecurring
                )
            } catch (error: Throwable) {
                showLoading(false)
                reportError(error)
                return@launch
            }

            // If the response carries no workspace, the old periods stay and only the spinner is
            // cleared.
            val reservedWorkspace = reserved.workspace()
            if (reservedWorkspace != null) {
                processPeriods(reservedWorkspace)
                refreshDatePickerBar()
                refreshTopBarIcons()
            }
            showLoading(false)
        }
    }

    /**
     * Unlike the other reservation actions, a missing reservation or id is reported as an error
     * rather than ignored. A response without a workspace is reported too.
     */
    fun removeReservation() {
        viewModelScope.launch {
            val reservation = selectedReservation
            val reservationId = reservation?.objectId()
            if (reservation == null || reservationId == null) {
                reportError(NullPointerException())
                return@launch
            }

            showLoading(true)

            val deleted = try {
                reservationRepository.deleteReservation(reservationId)
            } catch (error: Throwable) {
                showLoading(false)
                reportError(error)
                return@launch
            }

            showLoading(false)

            val workspaceAfterDelete = deleted.workspace()
            if (workspaceAfterDelete != null) {
                processPeriods(workspaceAfterDelete)
                refreshDatePickerBar()
                refreshTopBarIcons()
            } else {
                reportError(NullPointerException())
            }
        }
    }

    /**
     * Stores the workspace without rebuilding periods or publishing, so the screen keeps its old
     * look until a later processPeriods or publishUiState.
     */
    fun setWorkspace(workspace: Workspace) {
        this.workspace = workspace
    }

    fun hasSelectedReservation() = selectedReservation != null

    /**
     * Suspends while the repository fetches the full user of the selected reservation. Returns
     * null when nothing is selected, the user id is null or the fetch fails, and a failure is also
     * reported.
     */
    suspend fun getUserOfReservation(): UserV3? {
        val reservation = selectedReservation ?: return null
        val userId = reservation.userId() ?: return null

        return try {
            userRepository.getUserByIdV3(userId)
        } catch (error: Throwable) {
            reportError(error)
            null
        }
    }

    /**
     * Failures reach only the callback, as false, and not reportError. True is passed only after
     * the returned workspace has been processed.
     */
    fun checkInUser(onCheckInComplete: (Boolean) -> Unit) {
        val reservation = selectedReservation ?: return
        val reservationId = reservation.objectId() ?: return

        viewModelScope.launch {
            showLoading(true)

            val checkedInResponse = try {
                reservationRepository.checkInUserForReservation(reservationId)
            } catch (error: Throwable) {
                showLoading(false)
                onCheckInComplete(false)
                return@launch
            }

            showLoading(false)

            val workspaceAfterCheckIn = checkedInResponse.workspace()
            if (workspaceAfterCheckIn != null) {
                processPeriods(workspaceAfterCheckIn)
                onCheckInComplete(true)
            } else {
                onCheckInComplete(false)
            }
        }
    }

    /**
     * Sends the new description for the selected reservation and does nothing silently when none
     * is selected. A response without a workspace is reported as a plain Exception.
     */
    fun changeRoomName2(description: String) {
        val reservation = selectedReservation ?: return
        val reservationId = reservation.objectId() ?: return
        viewModelScope.launch {
            showLoading(true)

            val renamed = try {
                reservationRepository.changeReservationDescription(reservationId, description)
            } catch (error: Throwable) {
                showLoading(false)
                reportError(error)
                return@launch
            }

            showLoading(false)

            val renamedWorkspace = renamed.workspace()
            if (renamedWorkspace != null) {
                processPeriods(renamedWorkspace)
            } else {
                reportError(Exception())
            }
        }
    }

    /**
     * Requests the opposite of the visibility the reservation had when the call started. The
     * republished state then carries the new isAnonymized value.
     */
    fun toggleAnonymity() {
        val reservation = selectedReservation ?: return
        val reservationId = reservation.objectId() ?: return
        viewModelScope.launch {
            showLoading(true)

            val updated = try {
                reservationRepository.changeReservationVisibility(reservationId, !reservation.isVisible())
            } catch (error: Throwable) {
                showLoading(false)
                reportError(error)
                return@launch
            }

            showLoading(false)

            val updatedWorkspace = updated.workspace()
            if (updatedWorkspace != null) {
                processPeriods(updatedWorkspace)
            } else {
                reportError(Exception())
            }
        }
    }

    fun isReadOnly() = readOnly

    /**
     * Hands the error to handleError in a fresh coroutine, so callers outside a coroutine can
     * report without suspending.
     */
    private fun reportError(error: Throwable) {
        viewModelScope.launch { handleError(error) }
    }
}
