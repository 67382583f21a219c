/*
 * Holds the map screen's state for one company location. The chosen workspace kind, floor and date
 * drive repository calls that fill a workspace list and a selected workspace, and these are
 * exposed as state and shared flows. setIntentData and setLocation supply the inputs.
 * loadWorkspaces then fetches the list and fixes the first returned floor when none is chosen yet.
 * Floor or kind changes clear the selection and fetch again. Each load turns the loading flow on
 * and then off, and a failed load emits a reload signal instead of a result.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.LocationRepository
import app.repository.WorkspaceRepository
import com.galnolix.jaltero.data.model.CompanyLocation
import com.galnolix.jaltero.data.model.MapsWorkspace
import com.galnolix.jaltero.data.model.Workspace
import com.galnolix.jaltero.data.model.WorkspaceKind
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import ui.state.MapsActivityUIState
import app.state.DateSelection.getSelectedDate
import java.util.Calendar

class MapsActivityViewModel(
  private val locationRepository: LocationRepository, private val workspaceRepository: WorkspaceRepository
) : ViewModel() {

  private var intentFloor: Int? = null
  private var selectedDate: Calendar? = null
  private var hasIntentData: Boolean = false
  private var selectedFloor: Int? = null
  private var selectedWorkspaceId: Long? = null

  private val loadingChannel = MutableSharedFlow<Boolean>()
  val loading = loadingChannel.asSharedFlow()

  private val reloadChannel = MutableSharedFlow<Unit>()
  val reloadSignal = reloadChannel.asSharedFlow()

  private val locationState = MutableStateFlow<CompanyLocation?>(null)
  val location = locationState.asStateFlow()

  private val workspacesChannel = MutableSharedFlow<List<MapsWorkspace>>()
  val workspaces = workspacesChannel.asSharedFlow()

  private val selectedWorkspaceState = MutableStateFlow<Workspace?>(null)
  val selectedWorkspace = selectedWorkspaceState.asStateFlow()

  private val kindState = MutableStateFlow(WorkspaceKind.DESK)
  val kind = kindState.asStateFlow()

  private val controlsState = MutableStateFlow(MapsActivityUIState())
  val controls = controlsState.asStateFlow()

  /**
   * True only when intent data was supplied and the current location has both desks and rooms. The
   * result decides whether the controls show the kind switch.
   */
  private fun hasDesksAndRooms() = hasIntentData && location.value != null && location.value!!.hasDesks() && location.value!!.hasRooms()

  private fun updateControls() = controlsState.update {
    it.copy(showWorkspaceKindSwitch = hasDesksAndRooms())
  }

  fun loadSelectedWorkspace(workspaceCode: String) {
    showLoading(true)
    viewModelScope.launch {
      runCatching {
        // The !! turns a null workspace into a failure, so an unknown code takes the onFailure
        // path and emits a reload signal.
        workspaceRepository.getWorkspaceByCode(workspaceCode, getSelectedDate())!!
      }.onFailure {
        Logger.tag("MAPS").log("Getting selected maps workspace from api failed $it")
        reloadChannel.emit(Unit)
        showLoading(false)
        return@launch
      }
        .onSuccess {
          Logger.tag("MAPS").log("On selected maps workspace retrieved from api $it")
          selectedWorkspaceState.emit(it?.setDate(getSelectedDate()))
          showLoading(false)
        }
    }
  }

  fun loadWorkspaces() {
    showLoading(true)
    viewModelScope.launch {
      runCatching {
        // Without a location, -1 is passed as its id. The intent floor and selected workspace id
        // go along, so the repository can choose a floor while selectedFloor is still null.
        locationRepository.getMapsWorkspaces(location.value?.objectId() ?: -1, getSelectedDate(), kind.value, selectedFloor, selectedWorkspaceId, intentFloor)
      }.onFailure {
        Logger.tag("MAPS").log("Getting maps workspaces from api failed $it")
        workspacesChannel.emit(emptyList())
        reloadChannel.emit(Unit)
        showLoading(false)
        return@launch
      }.onSuccess {
        Logger.tag("MAPS").log("On maps workspaces retrieved from api $it")
        // Only a load without a chosen floor sets one. For example, a result whose first item is
        // on floor 2 fixes selectedFloor at 2, and later loads keep it until onFloorSelected
        // changes it.
        if (selectedFloor == null) selectedFloor = it.firstOrNull()?.floor
        updateControls()
        workspacesChannel.emit(it)
        showLoading(false)
      }
    }
  }

  // only reacts once a floor is known and a different one is picked
  fun onFloorSelected(floor: Int) {
    // Before the first load fixes a floor, selectedFloor is null and every pick is ignored.
    // Picking the floor already shown also does nothing.
    if ((selectedFloor?.let { it == floor } != true) && selectedFloor != null) {
      removeSelectedWorkspace()
      selectedFloor = floor
      loadWorkspaces()
    }
  }

  fun onNewWorkspaceKindSelected(workspaceKind: WorkspaceKind) {
    viewModelScope.launch {
      // The kind is emitted before loadWorkspaces, so the fetch reads the new kind.
      kindState.emit(workspaceKind)
      removeSelectedWorkspace()
      Logger.tag("MAPS").log("On workspace kind selected: ${workspaceKind.name}")
      loadWorkspaces()
    }
  }

  fun reloadSelectedWorkspace() {
    selectedWorkspace.value?.code()?.let { loadSelectedWorkspace(it) }
  }

  fun removeSelectedWorkspace() {
    Logger.tag("MAPS").log("Remove selected workspace")
    viewModelScope.launch { selectedWorkspaceState.emit(null) }
  }

  fun setIntentData(kind: WorkspaceKind?, intentFloor: Int?, workspace: Workspace?, selectedDate: Calendar?, hasIntentData: Boolean) {
    viewModelScope.launch {
      when {
        kind != null -> kindState.emit(kind)
        else -> // without a kind, use ROOM only when the location has rooms but no desks, otherwise DESK
          kindState.emit(if ((location.value?.hasDesks() == true) || (location.value?.hasRooms() != true)) WorkspaceKind.DESK else WorkspaceKind.ROOM)
      }
      // The intent workspace becomes the selection with the current selected date applied; a null
      // workspace clears it.
      selectedWorkspaceState.emit(workspace?.setDate(getSelectedDate()))
    }

    this.intentFloor = intentFloor
    this.selectedDate = selectedDate
    this.hasIntentData = hasIntentData
    this.selectedWorkspaceId = workspace?.objectId()
    // Resetting the floor makes the next loadWorkspaces take its floor from the fetched result
    // again.
    this.selectedFloor = null
  }

  fun setLocation(location: CompanyLocation) {
    viewModelScope.launch { locationState.emit(location) }
  }

  fun showLoading(loading: Boolean) {
    // Emitting inside a launched coroutine lets callers that are not coroutines toggle loading.
    viewModelScope.launch { loadingChannel.emit(loading) }
  }
}
