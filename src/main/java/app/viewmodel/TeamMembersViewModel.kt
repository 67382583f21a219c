/*
 * Backs a team members screen: fetches teams from the repository, keeps the current team filter in
 * a StateFlow seeded from stored preferences, and lets the screen signal the end of a swipe
 * refresh through a shared event flow. Filter changes update the flow first and are then persisted
 * to preferences.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.JalteroData
import app.team.TeamFilterAdapter
import app.repository.ColleaguesRepository
import com.galnolix.jaltero.data.model.TeamFilter
import com.galnolix.jaltero.data.model.network.colleagues_response_v3.Team
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TeamMembersViewModel(
    private val colleaguesRepository: ColleaguesRepository,
    private val jalteroData: JalteroData,
) : ViewModel() {

    // Internal triggers
    private val _refreshEvents = MutableSharedFlow<Unit>()
    val refreshEvents: SharedFlow<Unit> = _refreshEvents.asSharedFlow()

    // Currently selected team filter
    private val _teamFilter = MutableStateFlow(jalteroData.getPreferences().getCurrentTeamFilter())
    val teamFilter: StateFlow<TeamFilter> = _teamFilter.asStateFlow()

    suspend fun fetchTeams(): List<Team> {
        return colleaguesRepository.getAllTeams()
    }

    /**
     * Matches against the filter stored in preferences; when no team matches, the result equals
     * teamsData.size.
     */
    fun findTeamIndex(teamsData: List<Team>): Int {
        val selectedTeamId = jalteroData.getPreferences().getCurrentTeamFilter().id
        var index = 0
        for (team in teamsData) {
            if (team.id == selectedTeamId) return index
            index++
        }
        return index
    }

    fun applyFilter(filter: TeamFilterAdapter.TeamFilterItem) {
        _teamFilter.value = filter.toTeamFilter()
        jalteroData.getPreferences().setTeamFilter(filter.toTeamFilter())
    }

    fun stopSwipeRefresh() {
        // The shared flow has no replay, so an emit with no active collector is dropped.
        viewModelScope.launch { _refreshEvents.emit(Unit) }
    }
}
