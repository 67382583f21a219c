/*
 * Keeps the current room-mode state in a StateFlow and mirrors it into preferences as JSON. On
 * construction, a main-dispatcher coroutine reads any saved config and republishes it. reset and
 * applyConfig go through the same private setter, so each change is both emitted and stored.
 * validateRoomModeCode separately sends a code to the user API.
 */
package app.repository

import api.UserDataApi
import com.galnolix.jaltero.data.preference.IOTPreferences
import com.galnolix.jaltero.ui.workspaces.detail.DetailMode
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.roommode.RoomModeConfig

class RoomModeRepository(private val preferences: IOTPreferences, private val userApiService: UserDataApi) {

    /**
     * Starts as Disabled until the init coroutine replaces it, so early collectors may see
     * Disabled first.
     */
    private val _state = MutableStateFlow<DetailMode>(DetailMode.Disabled)
    val state = _state.asStateFlow()

    init {
        CoroutineScope(Dispatchers.Main).launch {
            val state = loadInitialState()
            // The loaded state is saved again here; a Disabled result removes the key.
            _changeStateInternal(state)
        }
    }

    fun reset() {
        _changeStateInternal(DetailMode.Disabled)
    }

    fun applyConfig(roomModeConfig: RoomModeConfig) {
        _changeStateInternal(DetailMode.RoomModeEnabled(roomModeConfig))
    }

    fun loadInitialState(): DetailMode {
        // A missing key gives the blank default, so the state stays Disabled.
        val data = preferences.getString(ROOM_MODE_CONFIG, "")!!
        if (data.isNotBlank()) {
            val config = Gson().fromJson(data, RoomModeConfig::class.java)!!
            return DetailMode.RoomModeEnabled(config)
        }
        return DetailMode.Disabled
    }

    private fun _changeStateInternal(newState: DetailMode) {
        _state.value = newState
        _updateModeInDB(newState)
    }

    private fun _updateModeInDB(state: DetailMode) {
        when (state) {
            is DetailMode.RoomModeEnabled -> {
                val data = Gson().toJson(state.roomModeConfig)
                preferences.putString(ROOM_MODE_CONFIG, data)
            }
            else -> {
                preferences.remove(ROOM_MODE_CONFIG)
            }
        }
    }

    suspend fun validateRoomModeCode(code: String) {
        val response = withContext(Dispatchers.IO) { userApiService.savePinCode(code) }
        // Any non-successful response becomes a plain Exception with no message.
        if (!response.isSuccessful) throw Exception()
    }

    private companion object {
        const val ROOM_MODE_CONFIG = "room_mode_config"
    }
}
