/*
 * Holds the state behind a workspace detail screen. It loads one workspace by id or asset code for
 * the selected date, selects that workspace's company location and passes the workspace to the UI
 * through shared flows. An init collector mirrors each room mode state from the repository into
 * roomModeState, along with a matching status text. On room workspaces, the second gesture shows a
 * hint and the third requests a toggle. Failed or empty loads emit a refresh event, but only while
 * room mode is off, and gestures are ignored until setWorkspaceKind sets ROOM.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import datepicker.DatePickerItem
import app.repository.LocationRepository
import app.repository.RoomModeRepository
import app.repository.WorkspaceRepository
import app.roommode.RoomModeConfig
import app.state.DateSelection
import app.state.LocationState
import com.galnolix.jaltero.data.model.Workspace
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.ui.workspaces.detail.DetailMode
import com.vodafone.officespaces.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class WorkspaceDetailViewModel(
    private val application: Application,
    val workspaceRepository: WorkspaceRepository,
    private val locationRepository: LocationRepository,
    private val roomModeRepository: RoomModeRepository
) : ViewModel() {

    /**
     * Without replay; a loaded workspace waits for the UI to start collecting before it is emitted.
     */
    private val mutableWorkspace = MutableSharedFlow<Workspace>()
    val workspace = mutableWorkspace.asSharedFlow()

    /**
     * With replay 1, a refresh emitted before the UI collects is still delivered, and each later
     * collector also receives the last one.
     */
    private val mutableRefreshEvents = MutableSharedFlow<Unit>(replay = 1)
    val refreshEvents = mutableRefreshEvents.asSharedFlow()

    /**
     * These flows have no replay or buffer, so a value emitted while nothing collects is dropped.
     */
    private val mutableRoomModeText = MutableSharedFlow<String>()
    val roomModeText = mutableRoomModeText.asSharedFlow()

    private val mutableRoomModeState = MutableSharedFlow<DetailMode>()
    val roomModeState = mutableRoomModeState.asSharedFlow()

    private val mutableRoomModeEnabled = MutableSharedFlow<Boolean>()
    val roomModeEnabled = mutableRoomModeEnabled.asSharedFlow()

    private val mutableFragmentRefresh = MutableSharedFlow<Boolean>()
    val fragmentRefresh = mutableFragmentRefresh.asSharedFlow()

    /**
     * Counts gestures since the last toggle request. It resets to 0 at the third gesture, so it
     * cycles through 1, 2 and 3.
     */
    private var roomChangeCount = 0
    /**
     * Defaults to no limit until setMaxDays is called. The value is only stored and read back
     * here.
     */
    private var maxDays = Int.MAX_VALUE
    private var workspaceKind = WorkspaceKind.NONE

    init {
        initFlows()
    }

    private fun initFlows() {
        viewModelScope.launch {
            launch {
                // The status text is read from the repository's current value when it is built,
                // not from the collected state.
                roomModeRepository.state.collect { state ->
                    mutableRoomModeState.emit(state)
                    mutableRoomModeText.emit(roomModeEnabledText())
                }
            }
        }
    }

    fun refreshFragment() {
        viewModelScope.launch {
            mutableFragmentRefresh.emit(true)
        }
    }

    fun loadWorkspace(workspaceId: Long?, assetCode: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val selectedDate = DateSelection.getSelectedDate()
            val workspace: Workspace? = try {
                // The id takes precedence. The asset code is used when the id is null or
                // getWorkspaceById returns null. If both give nothing, handleResponse gets success
                // with a null workspace and takes the refresh path.
                workspaceId?.let {
                    workspaceRepository.getWorkspaceById(workspaceId = it,
                        selectedDate)
                } ?: assetCode?.let {
                    workspaceRepository.getWorkspaceByCode(code = it,
                        selectedDate)
                }
            } catch (e: Throwable) {
                handleResponse(isSuccess = false, null)
                return@launch
            }
            handleResponse(isSuccess = true, workspace)
        }
    }

    private fun handleResponse(isSuccess: Boolean, workspace: Workspace?) {
        viewModelScope.launch(Dispatchers.IO) {
            if (!isSuccess || workspace == null) {
                emitRefreshWhenDisabled()
            } else if (workspace.locationId() != null) {
                locationRepository.getCompanyLocationForWorkspace(workspace, DateSelection.getSelectedDate())?.let {
                    LocationState.selectCompanyLocation(it)
                }
                // Suspends until something collects, because an emit with no subscriber would be
                // lost. If nothing ever collects, the coroutine waits for as long as
                // viewModelScope lives.
                mutableWorkspace.subscriptionCount.first { it > 0 }
                mutableWorkspace.emit(workspace)
            } else {
                emitRefreshWhenDisabled()
            }
        }
    }

    fun loadCompanyLocation(locationId: Int) {
        viewModelScope.launch {
            val location = try {
                locationRepository.getCompanyLocationById(locationId)
            } catch (e: Throwable) {
                emitRefreshWhenDisabled()
                return@launch
            }
            LocationState.selectCompanyLocation(location)
        }
    }

    fun getMaxDays(): Int {
        return maxDays
    }

    fun setMaxDays(maxDays: Int) {
        this.maxDays = maxDays
    }

    fun setWorkspaceKind(workspaceKind: WorkspaceKind) {
        this.workspaceKind = workspaceKind
    }

    fun limitDatePickerItems(datePickerItems: List<DatePickerItem>): List<DatePickerItem> {
        val state = roomModeRepository.state.value
        if (state is DetailMode.RoomModeEnabled) {
            // lastDayIndex is zero-based, so adding 1 gives a count. For example, lastDayIndex 4
            // with 14 items keeps the first 5 items, while a list of 3 items is returned
            // unchanged.
            val lastIndex = state.roomModeConfig.lastDayIndex() + 1
            if (lastIndex < datePickerItems.size) {
                return datePickerItems.subList(0, lastIndex)
            }
        }
        return datePickerItems
    }

    fun effectiveDayCount(size: Int): Int {
        // Unlike limitDatePickerItems, this does not cap at size. With size 3 and lastDayIndex 4,
        // it returns 5.
        return when (val state = roomModeRepository.state.value) {
            is DetailMode.RoomModeEnabled -> state.roomModeConfig.lastDayIndex() + 1
            else -> size
        }
    }

    fun disableRoomMode() {
        roomModeRepository.reset()
    }

    fun enableRoomMode(roomModeConfig: RoomModeConfig) {
        roomModeRepository.applyConfig(roomModeConfig)
    }

    // Only rooms count gestures: the second shows a hint, the third toggles room mode.
    suspend fun registerRoomModeGesture() {
        if (workspaceKind == WorkspaceKind.ROOM) {
            roomChangeCount++
            resumeRoomChange()
        }
    }

    /**
     * While room mode is on, failures produce no refresh event at all.
     */
    private suspend fun emitRefreshWhenDisabled() {
        if (!isRoomModeEnabled()) {
            mutableRefreshEvents.emit(Unit)
        }
    }

    private suspend fun handleRoomChangeRequest() {
        // Emits the opposite of the current state as a request. The repository state itself
        // changes only through enableRoomMode or disableRoomMode.
        mutableRoomModeEnabled.emit(!isRoomModeEnabled())
        roomChangeCount = 0
    }

    private fun roomModeEnabledText(): String {
        return if (getCurrentRoomModeState() is DetailMode.RoomModeEnabled) {
            application.getString(R.string.room_mode_enabled)
        } else {
            application.getString(R.string.room_mode_disabled)
        }
    }

    private suspend fun resumeRoomChange() {
        // Counts of 1 do nothing. Because the count resets at 3, higher values are never reached.
        when (roomChangeCount) {
            2 -> {
                mutableRoomModeText.emit(roomModeToggleHint())
            }
            3 -> {
                handleRoomChangeRequest()
            }
        }
    }

    private fun roomModeToggleHint(): String {
        // The hint names the action that the next gesture will trigger, which is the reverse of
        // the current state.
        return if (isRoomModeEnabled()) {
            application.getString(R.string.one_long_press_to_disable_room_mode)
        } else {
            application.getString(R.string.one_long_press_to_enable_room_mode)
        }
    }

    fun isRoomModeEnabled(): Boolean {
        return roomModeRepository.state.value is DetailMode.RoomModeEnabled
    }

    fun getCurrentRoomModeState(): DetailMode {
        return roomModeRepository.state.value
    }
}
