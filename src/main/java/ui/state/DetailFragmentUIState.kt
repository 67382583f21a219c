/*
 * Holds everything the detail screen renders as one immutable value: workspace name and kind,
 * header icon visibility, description texts, reservation user and buttons, the ArcView's colors,
 * arcs, range bar and current selection, plus the shimmer flag and period list. Every property is
 * a val with a default, so a no-argument instance is a complete starting state, and changes are
 * made through the generated copy.
 */
package ui.state

import com.galnolix.jaltero.data.model.Period
import com.galnolix.jaltero.data.model.ReservationUser
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.ui.common.widget.ArcView

/**
 * In a default instance showShimmer is true and periods is empty, while selectedPeriodIndex,
 * clickedReservationStartIndex and the ArcView color fields start at Int.MAX_VALUE rather than 0.
 * With periods empty, an index of 0 would still name a first entry; Int.MAX_VALUE does not.
 */
data class DetailFragmentUIState(

        val workspaceName: String = "",
        val workspaceKind: WorkspaceKind = WorkspaceKind.DESK,

        val enableDatePicker: Boolean = true,

        val showGridIcon: Boolean = true,
        val showMapsIcon: Boolean = false,
        val showPeriodSelectionArrows: Boolean = false,
        val showInfoIcon: Boolean = true,
        val showAnonymizeIcon: Boolean = false,
        val showFavoriteIcon: Boolean = true,
        val showShareIcon: Boolean = true,
        val showSelvoTecIcon: Boolean = false,
        val showEditRoomNameIcon: Boolean = false,
        val isAnonymized: Boolean = false,
        val isFavorite: Boolean = false,

        val showTitleLayout: Boolean = true,

        val zoneName: String = "",
        val typeDescription: String = "",
        val availabilityDescription: String = "",
        val roomModeAvailabilityDescription: String = "",

        val showAvailabilityUnderneathArcView: Boolean = true,

        val roomName: String = "",
        val roomNameClickEnabled: Boolean = false,

        val showReservationUser: Boolean = true,
        val reservationUser: ReservationUser? = null,
        val showOutlookButton: Boolean = false,

        val showCheckInButton: Boolean = false,
        val reservationButtonState: ReservationButtonState = ReservationButtonState.INVISIBLE,

        val backgroundColorArcView: Int = Int.MAX_VALUE,
        val borderColorArcView: Int = Int.MAX_VALUE,
        val iconIdArcView: Int? = null,
        val showHourNumbersArcView: Boolean = false,
        val arcsArcView: List<ArcView.Arc> = emptyList(),
        val rangeBarEnabledArcView: Boolean = false,
        val rangeBarBoundariesArcView: RangeBarBoundaries = RangeBarBoundaries(),
        val rangeBarColorArcView: Int = Int.MAX_VALUE,
        val currentTimeSelectionArcView: CurrentTimeSelection = CurrentTimeSelection(),
        val enableThumbsArcView: Boolean = false,
        val clickedReservationStartIndex: Int = Int.MAX_VALUE,

        val showShimmer: Boolean = true,

        val showPeriodsList: Boolean = false,
        val periods: List<Period> = emptyList(),
        val selectedPeriodIndex: Int = Int.MAX_VALUE
)
