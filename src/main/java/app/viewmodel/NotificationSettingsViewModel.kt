/*
 * Fetches the user's notification settings and applies changes to them, publishing each complete
 * list the repository returns through one shared flow. getNotificationSettings and
 * changeNotificationSetting both run in viewModelScope and emit only on success, so a collector
 * sees whichever reply arrives last.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.JalteroData
import app.repository.NotificationRepository
import com.galnolix.jaltero.data.model.NotificationSetting
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class NotificationSettingsViewModel(
    private val notificationRepository: NotificationRepository,
    private val jalteroData: JalteroData
) : ViewModel() {

    /**
     * A SharedFlow with no replay, so settings emitted before anyone collects are lost.
     */
    private val mutableSettings = MutableSharedFlow<List<NotificationSetting>>()
    val settings = mutableSettings.asSharedFlow()

    /**
     * The key and option value go to the repository as given, with no check here.
     */
    fun changeNotificationSetting(notificationSettingKey: String, optionValue: String) {
        viewModelScope.launch {
            // Failures are swallowed: nothing is emitted and the previous list stays on screen.
            runCatching {
                notificationRepository.changeNotificationSetting(notificationSettingKey, optionValue)
            }.onSuccess {
                // The repository's returned list replaces the whole displayed settings, not just
                // the changed entry.
                mutableSettings.emit(it)
            }
        }
    }

    fun getNotificationSettings() {
        viewModelScope.launch {
            runCatching {
                // Any exception, including one from reading the user id, is caught by runCatching
                // and nothing is emitted.
                notificationRepository.getNotificationSettings(jalteroData.user.userId)
            }.onSuccess {
                mutableSettings.emit(it)
            }
        }
    }
}
