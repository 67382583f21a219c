/*
 * Checks a room mode code with the repository and turns the outcome into events for the workspace
 * detail screen. Both handlers are suspend functions, so the caller supplies the coroutine. An
 * accepted code emits the new DetailMode on state, and a rejected one emits on closeEvents. Both
 * flows lack replay, so events emitted while no one collects are lost.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.roommode.RoomModeConfig
import app.repository.RoomModeRepository
import com.galnolix.jaltero.ui.workspaces.detail.DetailMode
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class RoomModeViewModel(private val roomModeRepository: RoomModeRepository): ViewModel() {

    private val _state = MutableSharedFlow<DetailMode>()
    val state = _state.asSharedFlow()

    private val _closeEvents = MutableSharedFlow<Unit>()
    val closeEvents = _closeEvents.asSharedFlow()

    /**
     * Any exception from validation counts as rejection and closes the dialog rather than
     * reporting an error.
     */
    suspend fun handleDisableButtonClick(code: String) {
        runCatching {
            roomModeRepository.validateRoomModeCode(code)
        }.fold(
            onSuccess = { _state.emit(DetailMode.Disabled) },
            onFailure = { _closeEvents.emit(Unit) },
        )
    }

    /**
     * The limit is wrapped into the config only after the code is accepted; it is not
     * range-checked here.
     */
    suspend fun handleEnableButtonClick(code: String, limit: Int) {
        // Uses the same code check as disabling; only the mode emitted on success differs.
        runCatching {
            roomModeRepository.validateRoomModeCode(code)
        }.fold(
            onSuccess = { _state.emit(DetailMode.RoomModeEnabled(RoomModeConfig(limit))) },
            onFailure = { _closeEvents.emit(Unit) },
        )
    }
}
