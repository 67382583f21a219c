/*
 * Retrofit suspend calls for the current user's profile, company info, reservations, work
 * schedule, PIN code and app update notices. Three updates PUT different body types to the self
 * path, so only the body type separates them. DefaultImpls fills omitted arguments of
 * getAppUpdateInfoTexts and getUserDataV3 from fixed defaults.
 */
package api;

import com.galnolix.jaltero.data.model.network.UserCompanyInfoBaseResponse;
import com.galnolix.jaltero.data.model.network.WorkspaceReservationsResponse;
import com.galnolix.jaltero.data.model.network.app_update_info.AppUpdateInfoResponse;
import com.galnolix.jaltero.data.model.network.request.SaveUserDataRequest;
import com.galnolix.jaltero.data.model.network.user_v3.UpdateTimezoneModel;
import com.galnolix.jaltero.data.model.network.user_v3.UpdateVisibilityModel;
import com.galnolix.jaltero.data.model.network.user_v3.UserResponseV3;
import com.galnolix.jaltero.data.model.network.workschedule.WorkScheduleRequest;
import com.galnolix.jaltero.data.model.network.workschedule.WorkScheduleResponse;

import kotlin.Unit;

import okhttp3.ResponseBody;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface UserDataApi {

    /**
     * Marks one update as seen by its id in the path; the Unit result carries no data.
     */
    @PUT("v3/users/self/app_updates/{update_id}")
    Object seenAppUpdateInfo(
            @Path("update_id") int updateId,
            Continuation<? super Response<Unit>> $completion
    );

    @PUT("v3/users/self")
    Object updateVisibility(
            @Body UpdateVisibilityModel body,
            Continuation<? super Response<ResponseBody>> $completion
    );

    @PUT("v3/users/self")
    Object updateTimezone(
            @Body UpdateTimezoneModel body,
            Continuation<? super Response<ResponseBody>> $completion
    );

    /**
     * Any user can be read by id, while all writes here go to the self path.
     */
    @GET("v3/users/{userId}")
    Object getUserById(
            @Path("userId") int userId,
            Continuation<? super Response<UserResponseV3>> $completion
    );

    @PUT("v3/users/self")
    Object updateUserData(
            @Body SaveUserDataRequest body,
            Continuation<? super Response<UserResponseV3>> $completion
    );

    /**
     * Integer flags and the limit go out as query values; max_app_version is a string, so any
     * version text the caller passes is sent as is.
     */
    @GET("v3/app_updates")
    Object getAppUpdateInfoTexts(
            @Query("unseen") int unseen,
            @Query("platform") String platform,
            @Query("announcement") int announcement,
            @Query("limit") int limit,
            @Query("max_app_version") String appVersion,
            Continuation<? super Response<AppUpdateInfoResponse>> $completion
    );

    @GET("v3/users/self/companies/{companyId}")
    Object getCompanyInfo(
            @Path("companyId") int companyId,
            Continuation<? super Response<UserCompanyInfoBaseResponse>> $completion
    );

    @GET("v3/users/self")
    Object getUserDataV3(
            @Query("reservation_count") int reservationCount,
            Continuation<? super Response<UserResponseV3>> $completion
    );

    /**
     * category filters the company's reservations; Retrofit omits it when null.
     */
    @GET("v3/users/self/companies/{companyId}/reservations")
    Object fetchCompanyReservations(
            @Path("companyId") int companyId,
            @Query("category") String category,
            Continuation<? super Response<WorkspaceReservationsResponse>> $completion
    );

    /**
     * Takes no arguments beyond the continuation, and updateUserWorkSchedule returns the same
     * response type for the saved schedule.
     */
    @GET("v3/users/self/work_schedule")
    Object fetchUserWorkSchedule(
            Continuation<? super Response<WorkScheduleResponse>> $completion
    );

    @PUT("v3/users/self/work_schedule")
    Object updateUserWorkSchedule(
            @Body WorkScheduleRequest body,
            Continuation<? super Response<WorkScheduleResponse>> $completion
    );

    /**
     * The code is sent as the form field code rather than in a request object.
     */
    @POST("v3/users/self/pin_code")
    @FormUrlEncoded
    Object savePinCode(
            @Field("code") String code,
            Continuation<? super Response<Unit>> $completion
    );

    // Default-argument bridges: a set bit in mask marks an omitted argument.
    final class DefaultImpls {
        /**
         * A non-null handler is rejected; each mask bit maps to one argument in order, bit 1
         * unseen through bit 16 appVersion. For mask 31 the call sends unseen 1, platform android,
         * announcement 1, limit 1 and max_app_version 2.13.0; for mask 2 only platform becomes
         * android.
         */
        public static Object getAppUpdateInfoTexts$default(UserDataApi userDataApi, int unseen, String platform, int announcement, int limit, String appVersion, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAppUpdateInfoTexts");
            }
            return userDataApi.getAppUpdateInfoTexts(
                    (mask & 1) != 0 ? 1 : unseen,
                    (mask & 2) != 0 ? "android" : platform,
                    (mask & 4) != 0 ? 1 : announcement,
                    (mask & 8) != 0 ? 1 : limit,
                    (mask & 16) != 0 ? "2.13.0" : appVersion,
                    continuation
            );
        }

        /**
         * Bit 1 of mask marks reservationCount as omitted, so mask 1 requests 1 while mask 0 sends
         * the passed count.
         */
        public static Object getUserDataV3$default(UserDataApi userDataApi, int reservationCount, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserDataV3");
            }
            return userDataApi.getUserDataV3((mask & 1) != 0 ? 1 : reservationCount, continuation);
        }
    }
}
