/*
 * Builds the quick-filter chips for the workspace screen and resolves a typed or scanned workspace
 * code to its company location. loadMainFilterItems walks the filter types that filtersForKind
 * allows, queries the repositories for teams and workspace types, and stores the finished list in
 * mainFilters before signalling mainFilterEvents. A code goes from onWorkspaceCodeChanged through
 * loadWorkspaceWithCode to loadLocationOfWorkspace, which selects the location in LocationState
 * and posts the outcome to loading. The shared state is selectedFilter together with
 * selectedFilterLiveData, which selectMainFilter writes, and the teamMembers cache.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.JalteroData
import app.filter.FilterAdapter.FilterItem
import app.filter.FilterAdapter.TeamFilterItem
import app.repository.ColleaguesRepository
import app.repository.LocationRepository
import app.repository.WorkspaceRepository
import app.search2.WorkspaceFilter
import app.search2.WorkspaceFilter.FilterType
import app.state.DateSelection
import app.state.LocationState
import app.state.TeamFilterResolver
import com.galnolix.jaltero.data.model.CompanyLocation
import com.galnolix.jaltero.data.model.Workspace
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.data.model.favoriteRes
import com.galnolix.jaltero.data.model.network.colleagues_response_v3.Team
import com.vodafone.officespaces.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.hierarchy.WorkspaceFilterAdapter.GroupedFilterItem
import ui.hierarchy.WorkspaceFilterAdapter.MainFilterItem

/**
 * The application context supplies the string resources for filter titles, and the data holder's
 * preferences store the chosen team filter.
 */
class WorkspacesActivityViewModel(
    private val application: Application,
    private val locationRepository: LocationRepository,
    private val workspaceRepository: WorkspaceRepository,
    private val colleaguesRepository: ColleaguesRepository,
    private val jalteroData: JalteroData
) : ViewModel() {

    /**
     * Holds the quickSearchType of the last filter passed to selectMainFilter and stays null until
     * that first call.
     */
    var selectedFilter: FilterType? = null
    /**
     * Written only through postValue. It is false when the code lookup fails, returns null or
     * finds no location, and true when a location was found and selected.
     */
    val loading = MutableLiveData<Boolean>()

    /**
     * Replaced as a whole at the end of each loadMainFilterItems run, so read it only after
     * mainFilterEvents fires.
     */
    var mainFilters: List<FilterItem> = mutableListOf()
    val secondaryFilters: List<FilterItem> = mutableListOf()

    /**
     * Assigned with .value, which LiveData allows only on the main thread.
     */
    val selectedFilterLiveData = MutableLiveData<WorkspaceFilter>()
    private val filterListLiveData = MutableLiveData<List<WorkspaceFilter>>()

    /**
     * With no replay or buffer, emit suspends until every current collector takes the event, and
     * an event emitted while nobody collects is lost.
     */
    private val stopSwipeRefreshFlow = MutableSharedFlow<Unit>()
    val stopSwipeRefreshEvents: SharedFlow<Unit> = stopSwipeRefreshFlow.asSharedFlow()

    /**
     * Fires after the team filter preference changes so collectors can rebuild their results.
     */
    private val teamFilterFlow = MutableSharedFlow<Unit>()
    val teamFilterEvents: SharedFlow<Unit> = teamFilterFlow.asSharedFlow()

    private val mainFilterFlow = MutableSharedFlow<Unit>()
    val mainFilterEvents: SharedFlow<Unit> = mainFilterFlow.asSharedFlow()

    /**
     * Result of the last getAllTeams call. It decides whether the colleagues chip appears and
     * whether it is grouped.
     */
    private var teamMembers: List<Team> = emptyList()


    /**
     * A null code is ignored and loading is left untouched.
     */
    fun onWorkspaceCodeChanged(code: String?) {
        if (code != null) {
            // The workspace code is the first segment; ';' is treated like '/'
            val codeToSearch = if (code.contains(";")) {
                // For example "A1;B/C" becomes "A1/B/C" and then "A1", while "D7/2" gives "D7".
                code.replace(";", "/").split("/")[0]
            } else {
                code.split("/")[0]
            }
            // Returns at once, because the lookup runs in a coroutine.
            loadWorkspaceWithCode(codeToSearch)
        }
    }


    /**
     * Items follow the order of filtersForKind, and a type is skipped when its data is missing.
     * The function suspends on repository calls, and if selected filters are involved it must run
     * on the main thread, since selectMainFilter writes LiveData with .value.
     */
    suspend fun loadMainFilterItems(
        workspaceKind: WorkspaceKind,
        companyLocation: CompanyLocation?,
        selectedFilterType: FilterType?
    ) {
        val mainFilterItems = mutableListOf<FilterItem>()
        val filterTypesToShow = filtersForKind(workspaceKind)


        for (filterType in filterTypesToShow) {
            when (filterType) {
                FilterType.ALL -> {
                    val allFilter = WorkspaceFilter.createAll(application, workspaceKind, selectedFilterType)
                    mainFilterItems.add(MainFilterItem(allFilter))
                }

                FilterType.COLLEAGUES -> {
                    // The teams are fetched again on every call, and any exception propagates to
                    // the caller of this function.
                    initializeTeams()

                    if (teamMembers.isNotEmpty()) {
                        val selected = selectedFilterType == FilterType.COLLEAGUES
                        val colleaguesFilter = WorkspaceFilter.newBuilder()
                            .setTitle(TeamFilterResolver.resolveTeamFilter(teamMembers, jalteroData).name)
                            .setQuickSearchType(FilterType.COLLEAGUES)
                            .setWorkspaceKind(workspaceKind)
                            .setSelected(selected)
                            .build()

                        val mainFilterItem = MainFilterItem(colleaguesFilter)

                        // Several teams are shown as a group
                        if (teamMembers.size > 1) {
                            mainFilterItems.add(GroupedFilterItem(mainFilterItem))
                        } else {
                            mainFilterItems.add(mainFilterItem)
                        }

                        // The selection is made while the list is still being built, so
                        // selectedFilterLiveData changes before mainFilters is published.
                        if (selected) selectMainFilter(mainFilterItem)
                    }
                }

                FilterType.ERO -> {
                    val eroFilter = WorkspaceFilter.newBuilder()
                        .setTitle(application.getString(R.string.ero))
                        .setQuickSearchType(FilterType.ERO)
                        .setWorkspaceKind(workspaceKind)
                        .setSelected(selectedFilterType == FilterType.ERO)
                        .build()

                    mainFilterItems.add(MainFilterItem(eroFilter))
                }

                FilterType.FAVOURITES -> {
                    val selected = selectedFilterType == FilterType.FAVOURITES

                    // The selected flag is computed first, but when the kind is unavailable the
                    // loop moves on, so a requested FAVOURITES selection is dropped. For example,
                    // a DESK search at a location whose hasDesks() is false yields no favourites
                    // chip.
                    if (isFilterUnavailable(workspaceKind, companyLocation)) continue

                    val favouritesFilter = WorkspaceFilter.newBuilder()
                        .setTitle(application.getString(workspaceKind.favoriteRes()))
                        .setQuickSearchType(FilterType.FAVOURITES)
                        .setWorkspaceKind(workspaceKind)
                        .setSelected(selected)
                        .build()

                    val mainFilterItem = MainFilterItem(favouritesFilter)
                    mainFilterItems.add(mainFilterItem)

                    if (selected) selectMainFilter(mainFilterItem)
                }

                FilterType.TEAM_ZONE -> {
                    val selected = selectedFilterType == FilterType.TEAM_ZONE
                    val teamZoneFilter = WorkspaceFilter.newBuilder()
                        .setTitle(application.getString(R.string.location_my_homezone))
                        .setQuickSearchType(FilterType.TEAM_ZONE)
                        .setWorkspaceKind(workspaceKind)
                        .setSelected(selected)
                        .build()

                    val mainFilterItem = MainFilterItem(teamZoneFilter)
                    mainFilterItems.add(mainFilterItem)

                    if (selected) selectMainFilter(mainFilterItem)
                }

                FilterType.FREE_TYPE -> {
                    // A null location, a null response or null workspaceTypes produces no
                    // free-type chips and no error.
                    if (companyLocation != null) {
                        val workspaceTypesResponse = locationRepository.getWorkspaceTypesForWorkspaceKind(
                            companyLocation.objectId(), workspaceKind)
                        if (workspaceTypesResponse != null) {
                            val workspaceTypes = workspaceTypesResponse.workspaceTypes()

                            workspaceTypes?.let {
                                for (workspaceType in it) {
                                    // A workspace type without a description gets an empty title.
                                    val description = workspaceType.description() ?: ""
                                    val freeTypeFilter = WorkspaceFilter.newBuilder()
                                        .setTitle(description)
                                        .setQuickSearchType(FilterType.FREE_TYPE)
                                        .setWorkspaceKind(workspaceKind)
                                        .setWorkspaceType(workspaceType)
                                        .setSelected(selectedFilterType === FilterType.FREE_TYPE)
                                        .build()
                                    mainFilterItems.add(MainFilterItem(freeTypeFilter))
                                }
                            }
                        }
                    }
                }

                FilterType.TWO_FREE -> {
                    // The kind is fixed to DESK. filtersForKind offers this type only for DESK.
                    val twoFreeFilter = WorkspaceFilter.newBuilder()
                        .setTitle(application.getString(R.string.two_free_workplaces))
                        .setQuickSearchType(FilterType.TWO_FREE)
                        .setWorkspaceKind(WorkspaceKind.DESK)
                        .setSelected(selectedFilterType === FilterType.TWO_FREE)
                        .build()
                    mainFilterItems.add(MainFilterItem(twoFreeFilter))
                }

                FilterType.THREE_FREE -> {
                    val threeFreeFilter = WorkspaceFilter.newBuilder()
                        .setTitle(application.getString(R.string.three_free_workplaces))
                        .setQuickSearchType(FilterType.THREE_FREE)
                        .setWorkspaceKind(WorkspaceKind.DESK)
                        .setSelected(selectedFilterType === FilterType.THREE_FREE)
                        .build()
                    mainFilterItems.add(MainFilterItem(threeFreeFilter))
                }

                FilterType.FOUR_FREE -> {
                    val fourFreeFilter = WorkspaceFilter.newBuilder()
                        .setTitle(application.getString(R.string.four_free_workplaces))
                        .setQuickSearchType(FilterType.FOUR_FREE)
                        .setWorkspaceKind(WorkspaceKind.DESK)
                        .setSelected(selectedFilterType === FilterType.FOUR_FREE)
                        .build()
                    mainFilterItems.add(MainFilterItem(fourFreeFilter))
                }

                else -> {}
            }
        }
        // Publishing happens after this function returns. mainFilters is assigned first, and the
        // event is then emitted on Main so collectors read the new list.
        viewModelScope.launch(Dispatchers.IO) {
            this@WorkspacesActivityViewModel.mainFilters = mainFilterItems
            withContext(Dispatchers.Main) {
                mainFilterFlow.emit(Unit)
            }
        }
    }

    /**
     * A null kind or any unlisted kind gets only ALL. ROOM has no COLLEAGUES or TEAM_ZONE, and
     * PARKING_SPOT has no ERO or COLLEAGUES.
     */
    private fun filtersForKind(kind: WorkspaceKind?): List<FilterType> {
        return when (kind) {
            WorkspaceKind.DESK -> listOf(
                FilterType.ALL, FilterType.COLLEAGUES, FilterType.ERO, FilterType.FAVOURITES,
                FilterType.TEAM_ZONE, FilterType.FREE_TYPE, FilterType.TWO_FREE, FilterType.THREE_FREE,
                FilterType.FOUR_FREE
            )
            WorkspaceKind.ROOM -> listOf(FilterType.ALL, FilterType.ERO, FilterType.FAVOURITES, FilterType.FREE_TYPE)
            WorkspaceKind.PARKING_SPOT -> listOf(FilterType.ALL, FilterType.FAVOURITES, FilterType.TEAM_ZONE, FilterType.FREE_TYPE)
            else -> listOf(FilterType.ALL)
        }
    }


    private fun loadWorkspaceWithCode(code: String) {
        // The date is read when the coroutine starts. runCatching turns any repository exception
        // into loading being false, while a null workspace also ends loading.
        viewModelScope.launch(Dispatchers.IO) {
            val date = DateSelection.getSelectedDate()
            runCatching {
                workspaceRepository.getWorkspaceByCode(code, date)
            }.fold(
                onSuccess = { if (it != null) loadLocationOfWorkspace(it) else loading.postValue(false) },
                onFailure = { loading.postValue(false) }
            )
        }
    }

    private suspend fun initializeTeams() {
        // Overwrites the cache, and the new value is read right after this call in
        // loadMainFilterItems.
        teamMembers = colleaguesRepository.getAllTeams()
    }

    // True when the location has no workspaces of the given kind
    private fun isFilterUnavailable(kind: WorkspaceKind?, companyLocation: CompanyLocation?): Boolean {
        // A null location always gives false, so the filter stays, and kinds other than these
        // three also give false.
        return (kind === WorkspaceKind.DESK && companyLocation != null && !companyLocation.hasDesks())
                || (kind === WorkspaceKind.ROOM && companyLocation != null && !companyLocation.hasRooms())
                || (kind === WorkspaceKind.PARKING_SPOT && companyLocation != null && !companyLocation.hasParkingSpots())
    }

    /**
     * Must be called on the main thread. It updates both the LiveData and the plain selectedFilter
     * field.
     */
    fun selectMainFilter(mainFilter: MainFilterItem) {
        val filter = mainFilter.quickSearchItem
        selectedFilterLiveData.value = filter
        selectedFilter = filter.quickSearchType
    }

    fun onTeamFilterSelected(teamFilter: TeamFilterItem) {
        // The preference is saved before the event is emitted, so collectors that react to the
        // event already see the new team filter.
        jalteroData.preferences.setTeamFilter(teamFilter.getTeamFilter())
        viewModelScope.launch {
            teamFilterFlow.emit(Unit)
        }
    }

    /**
     * Emits in a coroutine so callers don't have to suspend. Collectors of stopSwipeRefreshEvents
     * receive a single Unit.
     */
    fun stopSwipeRefresh() {
        viewModelScope.launch {
            stopSwipeRefreshFlow.emit(Unit)
        }
    }

    /**
     * Called from the IO coroutine but launched again on viewModelScope. It uses postValue, so the
     * thread doesn't matter for loading.
     */
    private fun loadLocationOfWorkspace(workspace: Workspace) {
        viewModelScope.launch {
            val companyLocation = locationRepository.getCompanyLocationForWorkspace(workspace, DateSelection.getSelectedDate())
            companyLocation?.let {
                // The found location becomes the selected one before loading is posted, so
                // observers of loading see the new location already selected.
                LocationState.selectCompanyLocation(it)
                loading.postValue(true)
            } ?: run {
                loading.postValue(false)
            }

        }
    }

}
