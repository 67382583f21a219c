/*
 * Loads notifications and company info by id, passes them to the activity through shared flows,
 * and sends notification results and seen flags to the repositories. Each action runs in
 * viewModelScope and swallows any failure, so a failed fetch emits nothing. The flows keep no
 * replay, so only collectors already subscribed get a value.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.LocationRepository
import app.repository.NotificationRepository
import app.repository.UserRepository
import com.galnolix.jaltero.data.model.CompanyLocation
import com.galnolix.jaltero.data.model.Notification
import com.galnolix.jaltero.data.model.UserCompanyInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class BaseActivityViewModel(
    private val notificationRepository: NotificationRepository,
    private val userRepository: UserRepository,
    private val locationRepository : LocationRepository
) : ViewModel() {
    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and
     * the value is dropped if none are collecting.
     */
    private val _companyInfo = MutableSharedFlow<UserCompanyInfo>()
    val companyInfo: SharedFlow<UserCompanyInfo> = _companyInfo.asSharedFlow()

    private val _notifications = MutableSharedFlow<Notification>()
    val notifications: SharedFlow<Notification> = _notifications.asSharedFlow()

    /**
     * Any repository exception becomes null, so callers cannot tell a failure from a missing
     * location.
     */
    suspend fun getCompanyLocationById(id: Int): CompanyLocation? = runCatching {
        locationRepository.getCompanyLocationById(id)
    }.getOrNull()

    fun fetchNotification(id: Int) {
        viewModelScope.launch {
            runCatching {
                notificationRepository.getNotificationById(id)
            }.onSuccess { notification -> _notifications.emit(notification) }
        }
    }

    fun fetchUserCompanyInfo(id: Int) {
        viewModelScope.launch {
            runCatching {
                userRepository.getUserCompanyInfo(id)
            }.onSuccess { info -> _companyInfo.emit(info) }
        }
    }

    /**
     * Nothing is reported back, so a failed send is silently lost.
     */
    fun sendNotificationResult(id: Int, result: Int) {
        viewModelScope.launch {
            runCatching { notificationRepository.sendNotificationResult(id, result) }
        }
    }

    fun markNotificationAsSeen(id: Int) {
        viewModelScope.launch {
            runCatching { notificationRepository.setNotificationSeen(id) }
        }
    }
}
