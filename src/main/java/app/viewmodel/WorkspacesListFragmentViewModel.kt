/*
 * Chooses one workspace query for the selected location and date, runs it in viewModelScope and
 * publishes the answer through LiveData. Callers set the mode fields (sharePath, workspaceFilter,
 * advancedSearch, searchQuery, workspaceKind) and then call loadWorkspaces, which cancels earlier
 * loads and picks a single path by priority. Each fetch helper reads the selected date, calls one
 * repository method and, if its coroutine is still active, passes the callback's status, hierarchy
 * and error text to handleHierarchyResponse. That method sets either hierarchyLocationLiveData or
 * errorMessageLiveData, and getProgressPercent derives a figure from the last published hierarchy.
 */
package app.viewmodel

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.data.JalteroData
import app.repository.WorkspaceRepository
import app.search2.AdvancedSearch
import app.search2.WorkspaceFilter
import app.state.DateSelection
import app.state.LocationState
import app.evviza.EventBusHelper

import com.galnolix.jaltero.data.model.HierarchyLocation
import com.galnolix.jaltero.data.model.Location
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.data.model.WorkspaceType
import com.galnolix.jaltero.data.model.network.Hierarchy

import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The repository does the network work through callbacks; jalteroData supplies only the team
 * filter selection, and the location and date come from the global LocationState and DateSelection
 * each time a load starts.
 */
class WorkspacesListFragmentViewModel(
    private val workspaceRepository: WorkspaceRepository,
    private val eventBus: EventBusHelper,
    private val jalteroData: JalteroData
) : ViewModel() {
    /**
     * Written only by handleHierarchyResponse, and only for a successful answer whose location has
     * a non-null buildings list, so observers never receive a hierarchy without buildings from
     * this class.
     */
    val hierarchyLocationLiveData = MutableLiveData<HierarchyLocation>()
    /**
     * Returns the private backing object itself, so observing this and observing
     * errorMessageLiveData are the same thing; the value can be null when the repository gave no
     * message.
     */
    val errorMessage: MutableLiveData<String>
        get() = errorMessageLiveData

    private val errorMessageLiveData = MutableLiveData<String>()

    /**
     * Used both by the plain hierarchy load and by text search; the filter and advanced search
     * carry their own kind and ignore this one, except when the filter type falls to the else
     * branch.
     */
    var workspaceKind: WorkspaceKind = WorkspaceKind.DESK
    /**
     * Highest priority in loadWorkspaces: while non-null, the filter, advanced search and query
     * are all ignored.
     */
    var sharePath: String? = null
    var searchQuery: String = ""

    var workspaceFilter: WorkspaceFilter? = null
    var advancedSearch: AdvancedSearch? = null

    /**
     * Captured once at construction; the load methods read LocationState afresh instead, so a
     * location change after construction still reaches them.
     */
    private var location: Location? = null
    val hierarchyLocation: HierarchyLocation?
        get() = hierarchyLocationLiveData.value
    init {
        // With no selection the field simply stays null.
        val location = LocationState.getSelectedLocation()
        if (location != null) {
            this.location = location
        }
    }

    private fun getDesksAndSurroundingDesksColleagues(
        locationId: Int,
        teamId: Int,
    ) {
        // Inside launch, isActive belongs to this coroutine, so once loadWorkspaces cancels it the
        // callback drops the answer instead of overwriting a newer one.
        viewModelScope.launch {
            val date = DateSelection.getSelectedDate()
            workspaceRepository.getColleagueDesks(
                locationId, teamId, date,
            ) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }

    private fun getDesksFromSmartSearch(locationId: Int, advancedSearch: AdvancedSearch) {
        viewModelScope.launch {
            val date = DateSelection.getSelectedDate()
            // A missing capacity becomes a limit of 1, while a missing name or key is passed on as
            // null.
            val limit = advancedSearch.capacity ?: 1
            val match = advancedSearch.name ?: null
            val terminal = advancedSearch.key ?: null
            val workspaceType = advancedSearch.workspaceType
            val workspaceTypeId = workspaceType?.objectId()
            workspaceRepository.getDesksForTeam(
                locationId, date, limit, match, terminal, workspaceTypeId
            ) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }

    private fun getEroDesks(locationId: Int) {
        viewModelScope.launch {
            val date = DateSelection.getSelectedDate()
            workspaceRepository.getEroDesks(locationId, date,
            ) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }
    private fun getDeskHierarchy(locationId: Int) {
        viewModelScope.launch {
            val date = DateSelection.getSelectedDate()
            workspaceRepository.loadDesks(locationId, date,
            ) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }
    private fun getEroRooms(locationId: Int) {
        viewModelScope.launch {
            val date = DateSelection.getSelectedDate()
            workspaceRepository.getEroRooms(locationId, date,
            ) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }
    /**
     * Serves the TWO/THREE/FOUR_FREE filters with limits 2, 3 and 4 and no type, and FREE_TYPE
     * desks with limit 1 and the filter's type.
     */
    private fun getFreeDesks(
        locationId: Int,
        limit: Int,
        workspaceType: WorkspaceType?,
    ) {
        viewModelScope.launch {
            val date = DateSelection.getSelectedDate()
            val workspaceTypeId = workspaceType?.objectId()
            // match and terminal keep the repository's defaults
            workspaceRepository.getDesksForTeam(locationId, date, limit, workspaceTypeId = workspaceTypeId,
            ) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }
    private fun getFavouriteDesks(locationId: Int) {
        viewModelScope.launch {
            val date = DateSelection.getSelectedDate()
            workspaceRepository.getDesks(locationId, date,
            ) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }
    private fun getFavouriteRooms(locationId: Int) {
        viewModelScope.launch {
            val date = DateSelection.getSelectedDate()
            workspaceRepository.getRooms(locationId, date,
            ) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }
    private fun searchInHierarchyByCategory(locationId: Int, workspaceKind: WorkspaceKind) {
        viewModelScope.launch {
            // The kind's apiValue is sent as a path segment, so WorkspaceKind.NONE still sends a
            // request with whatever apiValue it has.
            val pathValue = workspaceKind.apiValue
            // The query is read when the coroutine runs, not when loadWorkspaces was called.
            val query = searchQuery
            val date = DateSelection.getSelectedDate()
            workspaceRepository.queryWorkspaces(locationId, pathValue, query, date,
            ) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }
    private fun getParkingSpotHierarchy(locationId: Int) {
        viewModelScope.launch {
            val date = DateSelection.getSelectedDate()
            workspaceRepository.loadParkingSpots(locationId, date,
            ) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }

    private fun getParkingSpotsFromSmartSearch(
        locationId: Int,
        advancedSearch: AdvancedSearch,
    ) {
        viewModelScope.launch {
            val date = DateSelection.getSelectedDate()
            val workspaceType = advancedSearch.workspaceType
            val workspaceTypeId = workspaceType?.objectId()
            // Only the workspace type narrows this request: capacity, name and key of the advanced
            // search are not sent, so it matches getFreeParkingSpots for the same type.
            workspaceRepository.getParkingSpotsForTeam(locationId,date,
                workspaceTypeId
            ) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }
    private fun getFreeParkingSpots(locationId: Int, workspaceType: WorkspaceType?) {
        viewModelScope.launch {
            val date = DateSelection.getSelectedDate()
            val workspaceTypeId = workspaceType?.objectId()
            workspaceRepository.getParkingSpotsForTeam(locationId,date,
                workspaceTypeId
            ) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }
    private fun getFavouriteParkingSpots(locationId: Int) {
        viewModelScope.launch {
            val date = DateSelection.getSelectedDate()

            workspaceRepository.getParkingSpots(locationId, date,
            ) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }
    private fun getRoomHierarchy(locationId: Int) {
        viewModelScope.launch {
            val date = DateSelection.getSelectedDate()
            workspaceRepository.loadRooms(locationId, date,
            ) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }
    private fun getRoomsFromSmartSearch(
        locationId: Int,
        advancedSearch: AdvancedSearch,
    ) {
        viewModelScope.launch {
            val date = DateSelection.getSelectedDate()
            // Unlike the desk version, name and key are passed straight through; a null capacity
            // again becomes a limit of 1.
            val limit = advancedSearch.capacity ?: 1
            val match = advancedSearch.name
            val terminal = advancedSearch.key
            val workspaceType = advancedSearch.workspaceType
            val workspaceTypeId = workspaceType?.objectId()
            workspaceRepository.getRoomsForTeam(locationId,date,
                limit, match, terminal, workspaceTypeId
            ) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }
    private fun getFreeRooms(locationId: Int, workspaceType: WorkspaceType?) {
        viewModelScope.launch {
            val date = DateSelection.getSelectedDate()
            val workspaceTypeId = workspaceType?.objectId()

            // limit, match and terminal keep the repository's defaults
            workspaceRepository.getRoomsForTeam(locationId, date, workspaceTypeId = workspaceTypeId,
            ) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }



    @SuppressLint("CheckResult")
    fun loadWorkspaces() {
        // Every coroutine here is a load: the ones before this are cancelled, so an older answer
        // (say the unfiltered list) can't replace this one; a cancelled load reports nothing.
        viewModelScope.coroutineContext.cancelChildren()
        // The first set mode wins: for example, with both sharePath and workspaceFilter set only
        // the shared workspaces are loaded.
        if (sharePath != null) {
            getWorkspacesFromShare()
        } else if (workspaceFilter != null){
            loadByWorkspaceFilter()
        } else if (advancedSearch != null){
            loadAdvancedSearch()
        } else if (searchQuery.length > 0){
            searchCurrentCategory()
        } else {
            loadHierarchyByKind()
        }
    }

    /**
     * The selected team's id (the one the colleagues chip shows) is the team id of both colleague
     * requests. A missing selected location stops the method before any request is sent.
     */
    private fun loadByWorkspaceFilter(){
        // The team id is read before the location check, so it is fetched even when the method
        // then returns early.
        val teamId = jalteroData.preferences.teamFilterSelection.id
        val locationId = LocationState.getSelectedLocation()?.objectId() ?: return
        val filter = workspaceFilter
        if (filter != null) {
            // Any filter type not listed below loads the plain hierarchy of this view model's
            // workspaceKind, not the filter's kind.
            when (filter.quickSearchType) {
                WorkspaceFilter.FilterType.COLLEAGUES -> {
                    // getTeamHierarchy reads the location again itself rather than taking
                    // locationId.
                    getTeamHierarchy(teamId)
                }
                WorkspaceFilter.FilterType.COLLEAGUES_EXPANDED ->
                    getDesksAndSurroundingDesksColleagues(locationId, teamId)

                WorkspaceFilter.FilterType.TWO_FREE ->
                    getFreeDesks(locationId, 2, null)
                WorkspaceFilter.FilterType.THREE_FREE ->
                    getFreeDesks(locationId, 3, null)
                WorkspaceFilter.FilterType.FOUR_FREE ->
                    getFreeDesks(locationId, 4, null)

                WorkspaceFilter.FilterType.FREE_TYPE -> {
                    val workspaceType = filter.workspaceType
                    // A kind outside the three listed sends no request, and the LiveData keep
                    // their previous values.
                    when(filter.workspaceKind){
                        WorkspaceKind.PARKING_SPOT -> getFreeParkingSpots(locationId, workspaceType)
                        WorkspaceKind.ROOM -> getFreeRooms(locationId, workspaceType)
                        WorkspaceKind.DESK -> getFreeDesks(locationId, 1, workspaceType)
                        else -> {}
                    }
                }

                WorkspaceFilter.FilterType.ERO -> {
                    // Only DESK selects ERO desks; every other kind, parking spots included, loads
                    // ERO rooms.
                    val workspaceType = filter.workspaceKind
                    if (workspaceType == WorkspaceKind.DESK) {
                        getEroDesks(locationId)
                    } else getEroRooms(locationId)
                }

                WorkspaceFilter.FilterType.FAVOURITES -> {
                    when (filter.workspaceKind){
                        WorkspaceKind.PARKING_SPOT -> getFavouriteParkingSpots(locationId)
                        WorkspaceKind.DESK -> getFavouriteDesks(locationId)
                        WorkspaceKind.ROOM -> getFavouriteRooms(locationId)
                        else -> {}
                    }
                }

                WorkspaceFilter.FilterType.TEAM_ZONE -> {
                    getTeamZoneHierarchy()
                }
                else -> {loadHierarchyByKind()}
            }
        }
    }

    private fun getTeamZoneHierarchy(){
        // Re-reads the location, so a call with no selected location sends nothing even when the
        // caller had one.
        val locationId = LocationState.getSelectedLocation()?.objectId() ?: return
        viewModelScope.launch {
            val date = DateSelection.getSelectedDate()
            workspaceRepository.getTeamZones(locationId, date,) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }

    private fun getTeamHierarchy(teamId: Int) {
        val locationId = LocationState.getSelectedLocation()?.objectId() ?: return
        viewModelScope.launch {
            val date = DateSelection.getSelectedDate()
            workspaceRepository.getTeamHierarchy(locationId, date, teamId) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }

    private fun loadAdvancedSearch(){
        val locationId = LocationState.getSelectedLocation()?.objectId() ?: return
        // Both the advanced search and its workspaceKind must be set; a search without a kind
        // sends no request and leaves the previous results in place.
        val search = advancedSearch ?: return
        val kind = search.workspaceKind ?: return
        when (kind) {
            WorkspaceKind.PARKING_SPOT -> getParkingSpotsFromSmartSearch(locationId, search)
            WorkspaceKind.ROOM -> getRoomsFromSmartSearch(locationId, search)
            WorkspaceKind.DESK -> getDesksFromSmartSearch(locationId, search)
            else -> {}
        }
    }

    private fun getWorkspacesFromShare() {
        // The location is required here although the shared request does not use it, so without a
        // selected location a share link loads nothing.
        val locationId = LocationState.getSelectedLocation()?.objectId() ?: return
        val path = sharePath ?: return
        viewModelScope.launch {
            // Each "/"-separated segment becomes one shortcode: "a/b" gives ["a", "b"], and a
            // trailing slash adds an empty entry, as in "a/" giving ["a", ""].
            val shortcodes = path.split("/")
            val date = DateSelection.getSelectedDate()
            workspaceRepository.getSharedWorkspaces(shortcodes, date,) { status, response, errorMessage, _ ->
                if (isActive) handleHierarchyResponse(status, response?.hierarchy, errorMessage)
            }
        }
    }

    private fun loadHierarchyByKind() {
        val locationId = LocationState.getSelectedLocation()?.objectId() ?: return
        when (workspaceKind) {
            WorkspaceKind.DESK -> getDeskHierarchy(locationId)
            WorkspaceKind.ROOM -> getRoomHierarchy(locationId)
            WorkspaceKind.PARKING_SPOT -> getParkingSpotHierarchy(locationId)
            // NONE sends no request, so the list keeps whatever was last published.
            WorkspaceKind.NONE -> {}
        }
    }

    private fun searchCurrentCategory() {
        val locationId = LocationState.getSelectedLocation()?.objectId() ?: return
        searchInHierarchyByCategory(locationId, workspaceKind)
    }
    private fun handleHierarchyResponse(
        status: Boolean,
        hierarchy: Hierarchy?,
        errorMessage: String?,
    ) {
        // A successful status is not enough: a missing hierarchy, location or buildings list is
        // reported through errorMessageLiveData with the repository's message, which may be null.
        if (status) {
            val location = hierarchy?.location
            if (location?.buildings != null) {
                hierarchyLocationLiveData.value = location
            } else errorMessageLiveData.value = errorMessage
        } else errorMessageLiveData.value = errorMessage
    }

    /**
     * Reads the last published hierarchy, so it reflects the latest accepted answer, not one still
     * in flight; the two checks are independent, so a hidden first building with a shown first
     * floor gives 25 + 50 = 75, and both shown gives 125.
     */
    fun getProgressPercent(): Int {
        // 25 base, 75 when the first building is shown, plus 50 when its first floor is shown
        var percent = 25
        // A hierarchy with no buildings, or a first building with no floors, adds nothing for the
        // missing part.
        val buildings = hierarchyLocationLiveData.value?.buildings
        if (buildings != null) {
            if (buildings.firstOrNull()?.shouldShow() == true) {
                percent = 75
            }
            if (buildings.firstOrNull()?.floors?.firstOrNull()?.shouldShow() == true) {
                percent += 50
            }
        }
        return percent
    }
}
