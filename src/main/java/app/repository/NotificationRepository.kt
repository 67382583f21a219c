package app.repository

import com.galnolix.jaltero.data.model.Notification
import com.galnolix.jaltero.data.model.NotificationSetting
import com.galnolix.jaltero.data.model.mappers.toNotification
import com.galnolix.jaltero.data.model.mappers.toNotificationList
import com.galnolix.jaltero.data.model.network.request.NotificationResultRequest
import com.galnolix.jaltero.data.model.network.request.NotificationSeenRequest
import com.galnolix.jaltero.data.model.network.request.NotificationSettingRequest
import api.NotificationsApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import exception.ApiException

class NotificationRepository(private val notificationApiService: NotificationsApi) {

    suspend fun changeNotificationSetting(
        key: String,
        value: String
    ): List<NotificationSetting> {
        // The network call runs on the IO dispatcher; the result is checked back on the caller's
        // context.
        val response = withContext(Dispatchers.IO) {
            notificationApiService.updateNotificationSettings(
                mapOf(key to NotificationSettingRequest(value))

            )
        }
        // A successful response with a null body is treated as a failure, so callers never get an
        // empty list in place of missing data.
        if (response.isSuccessful && response.body() != null) {
            // The elvis branch only fires if the body turns null between the two reads; the check
            // above already rules out null on the first read.
            return response.body()?.toNotificationList() ?: throw ApiException()
        } else {
            // Both HTTP errors and empty bodies end here as a plain Exception, not ApiException,
            // so callers catching ApiException alone will miss them.
            throw Exception()
        }
    }

    suspend fun getNotificationById(notificationId: Int): Notification {
        val response = withContext(Dispatchers.IO) {
            notificationApiService.getNotification(notificationId)
        }
        if (response.isSuccessful && response.body() != null) {
            return response.body()?.toNotification() ?: throw ApiException()
        } else {
            throw Exception()
        }
    }

    suspend fun getNotificationSettings(companyId: Int): List<NotificationSetting> {
        val response = withContext(Dispatchers.IO) {
            notificationApiService.getNotificationSettings(companyId)
        }
        if (response.isSuccessful && response.body() != null) {
            return response.body()?.toNotificationList() ?: throw ApiException()
        } else {
            throw Exception()
        }
    }

    suspend fun getNotificationsByCompany(companyId: Int): List<Notification> {
        val response = withContext(Dispatchers.IO) {
            notificationApiService.getNotificationsByCompany(companyId)
        }
        if (response.isSuccessful && response.body() != null) {
            return response.body()?.toNotificationList() ?: throw ApiException()
        } else {
            throw Exception()
        }
    }

    /**
     * Unlike the getters, this never throws on an HTTP error; callers must check the returned
     * flag.
     */
    suspend fun sendNotificationResult(id: Int, notificationResult: Int): Boolean {
        val response = withContext(Dispatchers.IO) {
            notificationApiService.updateNotificationResult(
                id,
                NotificationResultRequest(notificationResult)
            )
        }
        return response.isSuccessful
    }

    /**
     * Passing false marks the notification as unseen again.
     */
    suspend fun setNotificationSeen(id: Int, seen: Boolean = true): Boolean {
        val response = withContext(Dispatchers.IO) {
            notificationApiService.markNotificationSeen(
                id = id, notificationSeenRequest = NotificationSeenRequest(
                    seen = seen
                )
            )
        }
        return response.isSuccessful
    }
}
