/*
 * Drives the team membership shown on a user-detail screen. It looks up a colleague's first team
 * through ColleaguesRepository, keeps that team's id, and publishes a loading flag plus two
 * replayed booleans for the view. loadTeamsForUser has to run before adding or removing a
 * colleague, because both of those use the stored teamId. After either one succeeds, it reloads
 * the teams so the flags follow the repository's new state. All repository work runs in
 * viewModelScope and is cancelled when the ViewModel is cleared.
 */
package app.viewmodel

import logging.Logger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ColleaguesRepository
import com.galnolix.jaltero.data.model.UserV3
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class UserDetailActivityViewModel(
        private val colleaguesRepository: ColleaguesRepository
) : ViewModel() {

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    /**
     * replay = 1 hands the latest value to a collector that subscribes later, such as a view
     * recreated after rotation.
     */
    private val _admin = MutableSharedFlow<Boolean>(replay = 1)
    val adminState = _admin.asSharedFlow()

    private val _notMyTeam = MutableSharedFlow<Boolean>(replay = 1)
    val notMyTeam = _notMyTeam.asSharedFlow()

    private val _errors = MutableSharedFlow<String>()
    val errors = _errors.asSharedFlow()

    var user = UserV3()

    var isMyTeam: Boolean = false

    /** The team the colleague is added to or removed from: the first one loadTeamsForUser finds. */
    private var teamId: Int = 0

    /**
     * Failures are only logged. teamId is used as last loaded, which is 0 if loadTeamsForUser has
     * not found a team yet.
     */
    fun addColleagueToTeamMembers(userId: Int, companyId: Int, colleagueId: Int) {
        _loading.value = true
        viewModelScope.launch {
            runCatching {
                colleaguesRepository.addColleagueToTeam(teamId, colleagueId)
            }.onSuccess {
                loadTeamsForUser(userId, colleagueId)
            }.onFailure {
                Logger.log(it)
            }
            _loading.value = false
        }
    }

    fun loadTeamsForUser(userId: Int, colleagueId: Int) {
        _loading.value = true
        viewModelScope.launch {
            val teams = try {
                colleaguesRepository.getTeamsForUser(userId, colleagueId)
            } catch (ex: Throwable) {
                Logger.log(ex)
                _loading.value = false
                return@launch
            }

            // Example: an empty list gives teamId 0 and isMyTeam false, so notMyTeam emits true
            // and adminState emits true.
            val team = teams.firstOrNull()
            teamId = team?.id ?: 0
            isMyTeam = team?.isMyTeam() ?: false
            // Both flows carry the negated flag
            _notMyTeam.emit(!isMyTeam)
            _admin.emit(!(team?.isAdmin() ?: false))
            _loading.value = false
        }

    }

    fun removeColleagueFromTeamMembers(userId: Int, companyId: Int, colleagueId: Int) {
        _loading.value = true
        viewModelScope.launch {
            runCatching {
                colleaguesRepository.removeColleagueFromTeam(teamId, colleagueId)
            }.onSuccess {
                loadTeamsForUser(userId, colleagueId)
            }.onFailure {
                Logger.log(it)
            }
            _loading.value = false
        }
    }
}
