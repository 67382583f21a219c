/*
 * Retrofit suspend calls that list, fetch and update notifications and read or change a user's
 * notification settings. updateNotificationResult and seenNotification both PUT to the same
 * notification path and differ only in body type, so the body decides what is changed.
 * DefaultImpls lets callers omit the limit when listing notifications.
 */
package api;

import com.galnolix.jaltero.data.model.network.NotificationBaseResponse;
import com.galnolix.jaltero.data.model.network.NotificationListResponse;
import com.galnolix.jaltero.data.model.network.NotificationSettingsResponse;
import com.galnolix.jaltero.data.model.network.request.NotificationResultRequest;
import com.galnolix.jaltero.data.model.network.request.NotificationSeenRequest;
import com.galnolix.jaltero.data.model.network.request.NotificationSettingRequest;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface NotificationsApi {

    @PUT("v3/notifications/{id}")
    Object updateNotificationResult(
            @Path("id") int integer,
            @Body NotificationResultRequest result,
            Continuation<? super Response<ResponseBody>> $completion
    );

    /**
     * Reads settings for any user id in the path, while updates go to the self path.
     */
    @GET("v3/users/{userId}/notification_settings")
    Object getNotificationSettings(
            @Path("userId") int userId,
            Continuation<? super Response<NotificationSettingsResponse>> $completion
    );

    @GET("v3/notifications")
    Object getNotificationsByCompany(
            @Query("company_id") int companyId,
            @Query("limit") int limit,
            Continuation<? super Response<NotificationListResponse>> $completion
    );

    /**
     * Keys of the map are sent as the top-level entries of the request body, each paired with its
     * NotificationSettingRequest, and the updated settings come back.
     */
    @PUT("v3/users/self/notification_settings")
    Object updateNotificationSetting(
            @Body Map<String, NotificationSettingRequest> settings,
            Continuation<? super Response<NotificationSettingsResponse>> $completion
    );

    @GET("v3/notifications/{id}")
    Object getNotificationByID(
            @Path("id") int integer,
            Continuation<? super Response<NotificationBaseResponse>> $completion
    );

    @PUT("v3/notifications/{id}")
    Object seenNotification(
            @Path("id") int integer,
            @Body NotificationSeenRequest request,
            Continuation<? super Response<ResponseBody>> $completion
    );

    // Default-argument bridge: a set bit in mask marks an omitted argument.
    final class DefaultImpls {
        /**
         * A non-null handler means a super call, which this bridge rejects; otherwise bit 2 of
         * mask marks limit as omitted, so mask 2 with limit 0 requests 100 notifications while
         * mask 0 keeps the passed limit.
         */
        public static Object getNotificationsByCompany$default(NotificationsApi notificationsApi, int companyId, int limit, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNotificationsByCompany");
            }
            return notificationsApi.getNotificationsByCompany(companyId, (mask & 2) != 0 ? 100 : limit, continuation);
        }
    }
}
