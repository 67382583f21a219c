/*
 * Retrofit suspend calls that create, update, check in and delete reservations, record NFC scans
 * and request reservation deep links. Form-encoded POSTs send their arguments as fields, while the
 * three updates PUT request objects as bodies to one reservation path and differ only in the
 * request type. Every call except fetchDeepLink answers with WorkspaceResponse.
 */
package api;

import com.galnolix.jaltero.data.model.network.ReservationDeepLinkResponse;
import com.galnolix.jaltero.data.model.network.WorkspaceResponse;
import com.galnolix.jaltero.data.model.network.request.ReservationCheckInRequest;
import com.galnolix.jaltero.data.model.network.request.ReservationDescriptionRequest;
import com.galnolix.jaltero.data.model.network.request.ReservationVisibilityRequest;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import kotlin.coroutines.Continuation;

public interface ReservationsApi {

    /**
     * The repeat count goes out in the field named continue; Retrofit leaves out any field whose
     * String value is null.
     */
    @POST("v3/reservations")
    @FormUrlEncoded
    Object makeReservation(
            @Field("workplace_code") String workplaceCode,
            @Field("time_from") String timeFrom,
            @Field("time_till") String timeTill,
            @Field("date") String date,
            @Field("continue") int repeatDays,
            Continuation<? super Response<WorkspaceResponse>> $completion
    );

    /**
     * Posts the scanned workplace code together with a continue field, reusing the field name that
     * makeReservation fills with its repeat count.
     */
    @POST("v3/nfc_scans")
    @FormUrlEncoded
    Object sendNfcScan(
            @Field("workplace_code") String workplaceCode,
            @Field("continue") int isContinue,
            Continuation<? super Response<WorkspaceResponse>> $completion
    );

    @PUT("v3/reservations/{id}")
    Object updateReservationDescription(
            @Path("id") int reservationId,
            @Body ReservationDescriptionRequest body,
            Continuation<? super Response<WorkspaceResponse>> $completion
    );

    @PUT("v3/reservations/{id}")
    Object updateReservationVisibility(
            @Path("id") int reservationId,
            @Body ReservationVisibilityRequest body,
            Continuation<? super Response<WorkspaceResponse>> $completion
    );

    @DELETE("v3/reservations/{id}")
    Object deleteReservation(
            @Path("id") int reservationId,
            Continuation<? super Response<WorkspaceResponse>> $completion
    );

    /**
     * Check-in, description and visibility changes all PUT to this path, so only the body type
     * separates them.
     */
    @PUT("v3/reservations/{id}")
    Object checkInReservation(
            @Path("id") int reservationId,
            @Body ReservationCheckInRequest body,
            Continuation<? super Response<WorkspaceResponse>> $completion
    );

    /**
     * All six values travel as form fields; type and platform are plain strings chosen by the
     * caller.
     */
    @POST("v3/reservation_deeplinks")
    @FormUrlEncoded
    Object fetchDeepLink(
            @Field("type") String type,
            @Field("platform") String platform,
            @Field("workplace_code") String workplaceCode,
            @Field("date") String date,
            @Field("time_from") String timeFrom,
            @Field("time_till") String timeTill,
            Continuation<? super Response<ReservationDeepLinkResponse>> $completion
    );
}
