package app.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.JalteroData
import app.repository.ColleaguesRepository
import app.repository.ImageRepository
import app.repository.LocationRepository
import app.repository.UserRepository
import app.repository.WorkspaceRepository
import app.state.DateSelection
import app.state.LocationState
import com.galnolix.jaltero.data.model.TeamMemberLocationGroup
import com.galnolix.jaltero.data.model.TeamMemberV3
import com.galnolix.jaltero.data.model.UserV3
import com.galnolix.jaltero.data.model.Workspace
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@SuppressLint("CheckResult")
class TeamMembersFragmentViewModel(
    private val colleaguesRepository: ColleaguesRepository,
    private val userRepository: UserRepository,
    private val workspaceRepository: WorkspaceRepository,
    private val imageRepository: ImageRepository,
    private val locationRepository: LocationRepository,
    private val jalteroData: JalteroData
): ViewModel() {

    /**
     * Set to true when a load starts and back to false when it ends, on every path, including
     * early returns. A swipe-refresh load never touches it and signals its end through
     * swipeRefresh instead.
     */
    private val loadingChannel = MutableStateFlow(false)
    val loading = loadingChannel.asStateFlow()

    /**
     * These shared flows have no replay or buffer. A value emitted while no collector is
     * subscribed is lost, and emit suspends until the current subscribers have taken it.
     */
    private val locationGroupsChannel = MutableSharedFlow<List<TeamMemberLocationGroup>>()
    val locationGroups = locationGroupsChannel.asSharedFlow()

    private val userChannel = MutableSharedFlow<UserV3>()
    val user = userChannel.asSharedFlow()

    private val workspaceChannel = MutableSharedFlow<Workspace>()
    val workspace = workspaceChannel.asSharedFlow()

    private val selectedWorkspaceChannel = MutableSharedFlow<Workspace>()
    val selectedWorkspace = selectedWorkspaceChannel.asSharedFlow()

    private val loadFailedChannel = MutableSharedFlow<Unit>()
    val loadFailed = loadFailedChannel.asSharedFlow()

    private val swipeRefreshChannel = MutableSharedFlow<Unit>()
    val swipeRefresh = swipeRefreshChannel.asSharedFlow()

    /**
     * Both map and grid actions call this before fetching the workspace. A false result tells the
     * caller to stop, because loadFailed has already been emitted here.
     */
    private suspend fun getCompanyLocationByIdAndSetAsSelected(locationId: Int): Boolean {
        val result = runCatching { locationRepository.getCompanyLocationById(locationId) }

        return if (result.isSuccess) {
            // The location is only selected after a successful fetch, so a failed lookup leaves
            // the previous selection in place.
            LocationState.selectCompanyLocation(result.getOrThrow())
            true
        } else {
            loadFailedChannel.emit(Unit)
            false
        }
    }

    // Relies on the repository's default for the remaining parameter
    private suspend fun fetchWorkspaceByCode(workspaceCode: String) =
        workspaceRepository.getWorkspaceByCode(
            code = workspaceCode,
            date = DateSelection.getSelectedDate()
        )

    /**
     * Example: with isSwipeRefresh = true and locationId = 7, loading stays false, the groups for
     * location 7 and the selected date are emitted, and then swipeRefresh fires. With false,
     * loading goes true and then false around the same fetch.
     */
    fun loadTeamMemberLocations(isSwipeRefresh: Boolean, locationId: Int) {
        if (!isSwipeRefresh) { loadingChannel.value = true }

        viewModelScope.launch {
            val result =
                runCatching { colleaguesRepository.getTeamMemberLocations(locationId, DateSelection.getSelectedDate()) }

            if (result.isSuccess) {
                locationGroupsChannel.emit(result.getOrThrow())
            } else {
                // On failure the empty list is emitted before loadFailed, so an observer clears
                // stale groups before it reacts to the error.
                locationGroupsChannel.emit(emptyList())
                result.exceptionOrNull()?.printStackTrace()
                loadFailedChannel.emit(Unit)
            }

            // Only the indicator that this call turned on is turned off.
            if (isSwipeRefresh) stopSwipeRefresh()
            else loadingChannel.value = false
        }
    }

    /**
     * The location is selected first. A null workspace emits nothing. A failed workspace fetch is
     * only printed and does not emit loadFailed, unlike a failed location lookup.
     */
    fun onGridButtonClick(locationId: Int, workspaceCode: String) {
        loadingChannel.value = true

        viewModelScope.launch {
            if (!getCompanyLocationByIdAndSetAsSelected(locationId)) {
                loadingChannel.value = false
                return@launch
            }

            val result = runCatching { fetchWorkspaceByCode(workspaceCode) }

            if (result.isSuccess) {
                result.getOrThrow()?.let { workspaceChannel.emit(it) }
            } else {
                result.exceptionOrNull()?.printStackTrace()
            }

            loadingChannel.value = false
        }
    }

    /**
     * Same steps as onGridButtonClick, except the workspace goes to selectedWorkspace instead of
     * workspace, so each button has its own stream to observe.
     */
    fun onMapButtonClick(locationId: Int, workspaceCode: String) {
        loadingChannel.value = true

        viewModelScope.launch {
            if (!getCompanyLocationByIdAndSetAsSelected(locationId)) {
                loadingChannel.value = false
                return@launch
            }

            val result = runCatching { fetchWorkspaceByCode(workspaceCode) }

            if (result.isSuccess) {
                result.getOrThrow()?.let { selectedWorkspaceChannel.emit(it) }
            } else {
                result.exceptionOrNull()?.printStackTrace()
            }

            loadingChannel.value = false
        }
    }

    fun onTeamMemberClick(teamMember: TeamMemberV3) {
        loadingChannel.value = true

        viewModelScope.launch {
            // The user is fetched by the team member's id. On failure nothing is emitted on user,
            // and loading is still reset below.
            val result = runCatching { userRepository.getUserByIdV3(teamMember.id) }

            if (result.isSuccess) {
                userChannel.emit(result.getOrThrow())
            } else {
                result.exceptionOrNull()?.printStackTrace()
            }

            loadingChannel.value = false
        }
    }

    /**
     * The emit runs in its own coroutine, so this can be called from non-suspending code. If no
     * collector is subscribed at that moment, the signal is dropped.
     */
    fun stopSwipeRefresh() {
        viewModelScope.launch { swipeRefreshChannel.emit(Unit) }
    }
}
