/*
 * Loads a company's notifications, or one notification by id, from the repository and publishes
 * them to the screen through two shared flows with no replay. getNotifications fetches the list,
 * caches it, then calls filterNotifications, which emits either the whole cache or only its
 * pending entries. getNotification emits a single notification on its own flow. Every call
 * launches in viewModelScope, so its work is cancelled when the view model is cleared.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.JalteroData
import app.repository.NotificationRepository
import com.galnolix.jaltero.data.model.Notification
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class InboxViewModel(
    private val notificationRepository: NotificationRepository,
    private val jalteroData: JalteroData
) : ViewModel() {

    // Private MutableSharedFlow
    private val _notificationsFlow = MutableSharedFlow<List<Notification>>()
    /**
     * SharedFlow with no replay: a collector that subscribes after an emit misses it, so the list
     * must be re-requested.
     */
    val notificationsFlow: SharedFlow<List<Notification>> = _notificationsFlow.asSharedFlow()

    /**
     * Holds the last fetched list; filterNotifications works on this copy and shows nothing until
     * getNotifications succeeds.
     */
    private var notifications: MutableList<Notification> = arrayListOf()

    /**
     * Carries one notification fetched by id; like the list flow it has no replay, so a value
     * emitted before the screen collects is lost.
     */
    private val _notificationFlow = MutableSharedFlow<Notification>()
    val notificationFlow: SharedFlow<Notification> = _notificationFlow.asSharedFlow()


    /**
     * Pending mode emits only notifications with pending set; otherwise the whole cached list.
     */
    fun filterNotifications(isPending: Boolean) {
        viewModelScope.launch {
            if (!isPending) {
                _notificationsFlow.emit(notifications)
            } else {
                // filter builds a new list on every call, so the cache keeps every entry and
                // switching back to all notifications needs no refetch.
                _notificationsFlow.emit(notifications.filter {  it.pending })
            }
        }

    }

    fun getNotification(id: Int) {
        viewModelScope.launch {
            // Any repository failure becomes null and nothing is emitted, so the screen keeps its
            // previous notification.
            val result = runCatching {
                notificationRepository.getNotificationById(
                    id
                )
            }.getOrNull()
            result?.let { notification ->
                _notificationFlow.emit(notification)
            }
        }
    }

    fun getNotifications(isPendingEnabled: Boolean) {
        viewModelScope.launch {
            val result = runCatching {
                // The company id from the user is converted with toInt(); a non-numeric value
                // throws inside runCatching and is dropped like a failed fetch.
                notificationRepository.getNotificationsByCompany(
                    jalteroData.getUser().getCompanyId().toInt()
                )
            }.getOrNull()
            // The cache is replaced before the emit, so any later filterNotifications call reads
            // the fresh list rather than the old one.
            result?.let { notifications ->
                this@InboxViewModel.notifications = notifications.toMutableList()
                // Re-applies the current filter so a refresh does not lose the pending-only view.
                filterNotifications(isPendingEnabled)
            }
        }
    }
}
