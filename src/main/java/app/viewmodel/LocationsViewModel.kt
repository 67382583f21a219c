package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.JalteroData
import com.galnolix.jaltero.data.model.Company
import com.galnolix.jaltero.data.model.TeamFilter
import com.galnolix.jaltero.data.model.UserV3
import com.galnolix.jaltero.data.model.mappers.toUserV3
import com.galnolix.jaltero.data.model.network.AppUpdateInfo
import com.galnolix.jaltero.data.model.network.colleagues_response_v3.Team
import com.galnolix.jaltero.notifications.NotificationMessagingService
import com.galnolix.jaltero.ui.onboarding.GetUserNameActivity
import com.galnolix.jaltero.ui.workspaces.detail.DetailMode
import com.vodafone.officespaces.R
import app.filter.FilterAdapter
import app.filter.FilterAdapter.TeamFilterItem
import app.filter.LocationsFilterAdapter.LocationsMainFilterItem
import app.filter.LocationsFilterAdapter.LocationsSubFilterItem
import logging.Logger
import app.repository.ColleaguesRepository
import app.repository.CompanyRepository
import app.repository.RoomModeRepository
import app.repository.UserRepository
import app.state.OnboardingChecker
import app.state.TeamFilterResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Keeps the location filter lists and sends one-off UI events through shared flows. The selected
 * filter and team live in jalteroData.preferences, not here. Each MutableSharedFlow is created
 * with no replay, so a value emitted while nothing collects is dropped, and a late collector only
 * sees later emissions.
 */
class LocationsViewModel(
    private val context: Application,
    private val jalteroData: JalteroData,
    private val userRepository: UserRepository,
    private val onboardingManager: OnboardingChecker,
    private val colleaguesRepository: ColleaguesRepository,
    private val companyRepository: CompanyRepository,
    private val roomModeRepository: RoomModeRepository,
) : ViewModel() {

    /**
     * Teams from the last setFilters call. The list is empty until setFilters runs, so
     * buildMainFilters and updateMyTeamUserLimit see no teams before then.
     */
    private var teams = listOf<Team>()

    private val _selectedFilterIndexFlow = MutableSharedFlow<Int>()
    val selectedFilterIndexFlow = _selectedFilterIndexFlow.asSharedFlow()

    private val _userSetupFlow = MutableSharedFlow<Unit>()
    val userSetupFlow = _userSetupFlow.asSharedFlow()


    /**
     * Emits once setFilters has rebuilt mainFilters and, when there are several teams,
     * teamFilters. Collectors should read those lists after each event.
     */
    private val _addMainFilterFlow = MutableSharedFlow<Unit>()
    val mainFilterFlow = _addMainFilterFlow.asSharedFlow()

    /**
     * Replaced by a new list on each rebuild rather than changed in place, so a reference held by
     * an adapter keeps the old items.
     */
    var mainFilters = mutableListOf<FilterAdapter.FilterItem>()
        private set

    private val _teamFilterSelectFlow = MutableSharedFlow<Unit>()
    val teamFilterSelectionFlow = _teamFilterSelectFlow.asSharedFlow()

    /**
     * Only rebuilt when more than one team is loaded, so after a reload with one team or none it
     * still holds the list from an earlier call.
     */
    var teamFilters = mutableListOf<FilterAdapter.FilterItem>()
        private set

    /**
     * Set from the fetched user in showUserNameActivityOrHandleCompanyLogo and also writable
     * through setShowWelcomeWizard.
     */
    private var showWelcomeWizard = false

    /**
     * Read from preferences on every access, so it reflects writes made by the click handlers at
     * once.
     */
    val selectedFilterIndex: Int
        get() = jalteroData.preferences.selectedFilterIndex
    val workspaceDetailState: DetailMode
        get() = roomModeRepository.loadInitialState()

    fun shouldShowWelcomeWizard() = showWelcomeWizard

    fun setShowWelcomeWizard(value: Boolean) {
        showWelcomeWizard = value
    }
    fun isOnboardingNeeded() = onboardingManager.isOnboardingNeeded()

    /**
     * Saves the item's locationCount as the selected index before emitting that same value. A
     * collector that reads selectedFilterIndex then gets the new value.
     */
    fun onMainFilterItemClick(filterItem: LocationsMainFilterItem) {
        selectFilterItem(filterItem)
        viewModelScope.launch {
            _selectedFilterIndexFlow.emit(filterItem.getLocationCount())
        }
    }

    /**
     * The order matters. The team filter is stored first, then the selected index is moved to
     * TEAM_INDEX (2), and only then does userSetupFlow fire. Collectors therefore see both values
     * already saved.
     */
    fun onTeamFilterItemClick(teamFilterItem: TeamFilter) {
        saveTeamFilter(teamFilterItem)
        selectTeamFilter()
        viewModelScope.launch {
            _userSetupFlow.emit(Unit)
        }
    }

    fun resetSelectedTeam() {
        jalteroData.preferences.setSelectedTeamId(-1)
    }

    //region Setup filters
    private fun selectFilterItem(filterItem: LocationsMainFilterItem) {
        jalteroData.preferences.setSelectedFilterIndex(filterItem.getLocationCount())
    }

    private fun saveTeamFilter(filter: TeamFilter) {
        jalteroData.preferences.setSelectedTeamFilter(filter)
    }

    /**
     * Writes userCount < 2 for each team where isMyTeam is true. For example, userCount 1 writes
     * true and 3 writes false. If several teams match, the last one in the list decides the stored
     * value.
     */
    fun updateMyTeamUserLimit() {
        for (team in teams) {
            if (team.isMyTeam()) {
                val canJoin = team.userCount < 2
                jalteroData.preferences.setMyTeamLimitReached(canJoin)
            }
        }
    }

    private fun selectTeamFilter() {
        jalteroData.preferences.setSelectedFilterIndex(TEAM_INDEX)
    }

    /**
     * Builds All (index 0) and Favorites (index 1) in every case. A team entry (index 2) is added
     * only when teams is non-empty. Each item is marked selected by comparing its index with the
     * stored selected index.
     */
    private fun buildMainFilters() {
        val selectedFilterIndex = selectedFilterIndex
        val teamFilter = TeamFilterResolver.resolveTeamFilter(teams, jalteroData)

        val viewFilters = mutableListOf<FilterAdapter.FilterItem>()
        viewFilters.add(
            LocationsMainFilterItem(
                context.getString(R.string.search_option_all),
                selectedFilterIndex == ALL_INDEX,
                ALL_INDEX
            )
        )
        viewFilters.add(
            LocationsMainFilterItem(
                context.getString(R.string.filter_option_favorites),
                selected = (selectedFilterIndex == FAVORITE_INDEX),
                locationCount = FAVORITE_INDEX
            )
        )

        if (teams.isNotEmpty()) {
            // Shows the resolved team's name when that team is among the loaded teams. Otherwise
            // it falls back to the generic team label.
            val teamOption = if (TeamFilterResolver.containsTeam(teamFilter, teams)) {
                LocationsMainFilterItem(teamFilter.name, selectedFilterIndex == TEAM_INDEX, TEAM_INDEX)
            } else {
                LocationsMainFilterItem(
                    context.getString(R.string.team),
                    selected = selectedFilterIndex == TEAM_INDEX,
                    locationCount = TEAM_INDEX
                )
            }

            // With two or more teams, the team entry is wrapped in a collapsed, expandable
            // sub-filter item. With exactly one team it is added as a plain item.
            if (teams.size > 1) {
                viewFilters.add(
                    LocationsSubFilterItem(
                        locationsMainFilterAdapterItem = teamOption,
                        expanded = false,
                        highlightedName = context.getString(R.string.team)
                    )
                )
            } else {
                viewFilters.add(teamOption)
            }
        }

        mainFilters = viewFilters
    }

    private fun buildTeamFilters() {
        val teamFilter = TeamFilterResolver.resolveTeamFilter(teams, jalteroData)
        val selectedFilterIndex = jalteroData.preferences.selectedFilterIndex

        if (TeamFilterResolver.containsTeam(teamFilter, teams)) {
            val teamOption = LocationsMainFilterItem(teamFilter.name, selectedFilterIndex == TEAM_INDEX, TEAM_INDEX)
        } else {
            val teamOption = LocationsMainFilterItem(context.getString(R.string.team), false, TEAM_INDEX)
        }

        // The resulting order is a SimpleFilterItem at position 0, then teams whose id matches the
        // stored team filter (marked selected), then all other teams in loaded order. For example,
        // teams A, B, C with B stored give [simple, B, A, C]. If no id matches, every team is
        // unselected and keeps its order.
        val newTeamFilters = mutableListOf<FilterAdapter.FilterItem>()
        newTeamFilters.add(0, FilterAdapter.SimpleFilterItem())

        val selectedTeamFilter = jalteroData.preferences.selectedTeamFilter

        for (team in teams) {
            if (team.id == selectedTeamFilter.id) {
                newTeamFilters.add(
                    newTeamFilters.size, TeamFilterItem(
                        team.id,
                        team.name,
                        team.isMyTeam(),
                        team.id == jalteroData.preferences.selectedTeamFilter.id,
                    )
                )
            }
        }

        for (team in teams) {
            if (team.id != selectedTeamFilter.id) {
                newTeamFilters.add(
                    newTeamFilters.size, TeamFilterItem(
                        team.id,
                        team.name,
                        team.isMyTeam(),
                        false,
                    )
                )
            }
        }

        teamFilters = newTeamFilters
    }

    /**
     * Fetches teams, rebuilds the main filters, updates the team limit and, for several teams, the
     * team list. It emits last, so collectors see finished lists. A failure in getAllTeams
     * propagates to the caller before anything is rebuilt.
     */
    suspend fun setFilters() {
        teams = colleaguesRepository.getAllTeams()
        buildMainFilters()
        updateMyTeamUserLimit()
        // The team sub-filters are only built when there is more than one team
        if (teams.size > 1) {
            buildTeamFilters()
        }
        _addMainFilterFlow.emit(Unit)
    }
    //endregion

    //region Update info dialog
    private val _updateInfoFlow = MutableSharedFlow<AppUpdateInfo>()

    val updateInfoFlow = _updateInfoFlow.asSharedFlow()

    /**
     * Failures from the fetch are swallowed by runCatching, and an empty result emits nothing. The
     * entries are sorted by descending id. The highest id is emitted, and each remaining entry is
     * marked seen. For example, ids 3, 7, 5 emit 7 and mark 5 and 3. Marking happens even if
     * nothing was collecting the emission.
     */
    fun loadAppUpdateInfoTexts() {
        viewModelScope.launch {
            runCatching {
                userRepository.getAppUpdateInfoTexts()
            }.onSuccess { appUpdatesInfo ->
                if (appUpdatesInfo.isEmpty()) {
                    return@launch
                }

                val appUpdatesInfoSorted = appUpdatesInfo.sortedWith(AppUpdateInfoIdComparator())

                _updateInfoFlow.emit(appUpdatesInfoSorted.first())

                appUpdatesInfoSorted.subList(1, appUpdatesInfoSorted.size).forEach {
                    markAppUpdateInfoAsSeen(it.id)
                }
            }
        }
    }

    /**
     * Each call starts its own coroutine. The outcome is only logged, and a failure leaves the
     * entry unmarked.
     */
    fun markAppUpdateInfoAsSeen(id: Int) {
        viewModelScope.launch {
            runCatching {
                userRepository.markAppUpdateInfoAsSeen(id)
            }.onSuccess {
                Logger.log("IEA-1294. ON SUCCESS")
            }.onFailure {
                Logger.log("IEA-1294. ON FAILURE")
            }
        }
    }
    //endregion

    //region Welcome Wizard
    private fun openUserNameActivity(context: Context, user: UserV3) {
        GetUserNameActivity.start(context, user)
    }

    /**
     * Does nothing unless the token key exists in preferences, and stops if no user is returned.
     * When the wizard is shown, it opens the name screen, clears the stored logo to an empty
     * string and emits. Otherwise it looks up the logo of the stored company, fetches its SVG and
     * falls back to "default" when either is empty. It writes and emits only when the stored logo
     * differs, so repeat calls with the same logo stay silent.
     */
    fun showUserNameActivityOrHandleCompanyLogo(context: Context) {
        if (!jalteroData.preferences.hasKey(PREF_TOKEN)) return

        viewModelScope.launch {
            val user = userRepository.getUserV3() ?: return@launch

            setShowWelcomeWizard(user.showWelcomeWizard)

            if (shouldShowWelcomeWizard()) {
                openUserNameActivity(context, user.toUserV3())
                jalteroData.preferences.setCompanyLogo("")
                _teamFilterSelectFlow.emit(Unit)
            } else {
                val companies = user.companies ?: return@launch

                val selectedCompanyId = jalteroData.preferences.companyId.toInt()
                val selectedCompanyLogo = Company.getCompanyLogo(companies, selectedCompanyId)
                val logo = if (selectedCompanyLogo.isNotEmpty()) {
                    val svg = companyRepository.getCompanyLogoSvg(selectedCompanyLogo)
                    if (svg.isNotEmpty()) svg else "default"
                } else "default"
                if (jalteroData.preferences.companyLogo != logo) {
                    jalteroData.preferences.setCompanyLogo(logo)
                    _teamFilterSelectFlow.emit(Unit)
                }
            }
        }
    }
    //endregion

    // Firebase, Time zone
    fun updateFirebaseMessagingToken() {
        // Upload errors are caught and only logged, and nothing is emitted to the UI.
        viewModelScope.launch {
            runCatching {
                NotificationMessagingService.uploadFirebaseToken()
            }.onSuccess { _ ->
                Logger.log("IEA-1038. ON SUCCESS")
            }.onFailure { _ ->
                Logger.log("IEA-1038. ON FAILURE")
            }
        }
    }

    /**
     * Runs in viewModelScope, so the request is cancelled if the ViewModel is cleared first.
     */
    fun sendTimeZoneToServer() {
        viewModelScope.launch {
            userRepository.updateUserV3Timezone()
        }
    }

    /**
     * Runs on Dispatchers.IO, so onSuccess is invoked on a background thread, and callers touching
     * views must switch threads. A null objectId is looked up as -1. The selected team filter is
     * cleared so a team from the previous company is not kept.
     */
    fun changeSelectedCompany(company: Company, onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val companies = jalteroData.preferences.userCompanies
            val newCompany = Company.getCompanyWithId(companies, company.objectId ?: -1)
            jalteroData.preferences.setCompanyId(newCompany.objectId)
            jalteroData.preferences.setSelectedTeamFilter(null)
            onSuccess()
        }
    }

    /**
     * Returns the position of the first company whose objectId equals the stored company id. It
     * returns 0 when nothing matches or the list is empty, which cannot be told apart from a match
     * at position 0.
     */
    fun indexOfSelectedCompany(companies: List<Company>): Int {
        companies.forEachIndexed { index, company ->
            if (company.objectId == jalteroData.preferences.companyId) {
                return index
            }
        }
        return 0
    }

    /**
     * Passes the arguments swapped to compareValues, which sorts by id from highest to lowest.
     */
    private class AppUpdateInfoIdComparator : Comparator<AppUpdateInfo> {
        override fun compare(o1: AppUpdateInfo, o2: AppUpdateInfo) =
            compareValues(o2.id, o1.id)
    }

    /**
     * The three indexes are both the stored selected filter index and each main item's
     * locationCount. PREF_TOKEN is the preference key checked before the user fetch.
     */
    companion object {
        private const val ALL_INDEX = 0
        private const val FAVORITE_INDEX = 1
        private const val TEAM_INDEX = 2
        private const val PREF_TOKEN = "jwt_token"
    }
}
