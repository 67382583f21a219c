/*
 * ViewModel behind adding team members. search fills users, while load and each change fill
 * teamMembers. Every call runs through launchLoading, which raises loading while it works.
 * Failures are logged and emit nothing, so collectors keep the last list.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ColleaguesRepository
import com.galnolix.jaltero.data.model.TeamMemberV3
import com.galnolix.jaltero.data.model.User
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Colleagues of the company found by a search, and the members of the team they are added to or
 * removed from. After each change the team's members are loaded again, so the marks show what the
 * server holds.
 */
class AddTeamMemberViewModel(
    private val colleaguesRepository: ColleaguesRepository
) : ViewModel() {

    /**
     * Read by load and teamId(); it stays 0 until setTeamId is called. addColleague and
     * removeColleague take their own team id instead.
     */
    private var teamId = 0

    /**
     * replay = 1 keeps the latest list, so a collector that starts after an emit still gets it at
     * once.
     */
    private val teamMembers = MutableSharedFlow<List<TeamMemberV3>>(replay = 1)
    private val users = MutableSharedFlow<List<User>>(replay = 1)
    private val loading = MutableStateFlow(false)

    fun teamMembers(): SharedFlow<List<TeamMemberV3>> = teamMembers.asSharedFlow()

    fun users(): SharedFlow<List<User>> = users.asSharedFlow()

    fun loading(): StateFlow<Boolean> = loading.asStateFlow()

    fun setTeamId(teamId: Int) {
        this.teamId = teamId
    }

    fun teamId(): Int = teamId

    fun load() {
        launchLoading { teamMembers.emit(colleaguesRepository.getTeamMembers(teamId)) }
    }

    fun search(query: String) {
        launchLoading { users.emit(colleaguesRepository.getColleaguesToAdd(query)) }
    }

    fun addColleague(teamId: Int, userId: Int) {
        launchLoading {
            colleaguesRepository.addColleagueToTeam(teamId, userId)
            teamMembers.emit(colleaguesRepository.getTeamMembers(teamId))
        }
    }

    fun removeColleague(teamId: Int, userId: Int) {
        launchLoading {
            colleaguesRepository.removeColleagueFromTeam(teamId, userId)
            teamMembers.emit(colleaguesRepository.getTeamMembers(teamId))
        }
    }

    private fun launchLoading(block: suspend () -> Unit) {
        // Set before the coroutine starts, so loading reads true as soon as the call returns. The
        // false after runCatching is set whether the block succeeded or failed.
        loading.value = true
        viewModelScope.launch {
            runCatching { block() }.onFailure { Logger.log(it) }
            loading.value = false
        }
    }
}
