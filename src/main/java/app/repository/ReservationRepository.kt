package app.repository

import api.ReservationsApi
import app.deeplink.DeepLinkPlatform
import app.errors.ApiException
import exceptions.EmptyResponseException
import exceptions.ReservationRequestException
import app.evviza.booleanToInt
import extensions.toBoolean
import com.galnolix.jaltero.data.model.DeepLink
import com.galnolix.jaltero.data.model.mappers.toDeepLink
import com.galnolix.jaltero.data.model.network.ReservationDeepLinkResponse
import com.galnolix.jaltero.data.model.network.ReservationErrorResponse
import com.galnolix.jaltero.data.model.network.WorkspaceResponse
import com.galnolix.jaltero.data.model.network.request.ReservationCheckInRequest
import com.galnolix.jaltero.data.model.network.request.ReservationDescriptionRequest
import com.galnolix.jaltero.data.model.network.request.ReservationVisibilityRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wraps the reservation endpoints; each call runs on Dispatchers.IO and turns a failed or empty
 * HTTP response into an exception, so callers only ever receive a non-null result.
 */
class ReservationRepository(
    private val reservationApi: ReservationsApi
) {

    /**
     * Returns Nothing, so the compiler knows that code after a call to it is reached only when the
     * response succeeded. A parsed error body becomes an ApiException carrying the server's
     * message and title; with no parsable body the exception is a bare
     * ReservationRequestException.
     */
    private fun throwReservationError(response: ReservationErrorResponse?, canRetry: Boolean): Nothing {
        if (response != null) {
            throw ApiException(
                message = response.message,
                title = response.title,
                continueAllowed = response.errorProperties.continueAllowed.toBoolean(),
                canRetry = canRetry
            )
        } else {
            throw ReservationRequestException()
        }
    }

    suspend fun changeReservationDescription(
        reservationId: Int,
        description: String
    ): WorkspaceResponse {

        val reservationResponse = withContext(Dispatchers.IO) {
            reservationApi.updateReservationDescription(
                reservationId,
                ReservationDescriptionRequest(description)
            )
        }

        // Both a non-2xx status and an empty body end here with a plain Exception, so the elvis
        // fallback below is never reached in practice.
        if (!reservationResponse.isSuccessful || reservationResponse.body() == null) {
            throw Exception()
        }

        return reservationResponse.body() ?: throw EmptyResponseException()
    }

    suspend fun changeReservationVisibility(
        reservationId: Int,
        visible: Boolean
    ): WorkspaceResponse {

        val reservationResponse = withContext(Dispatchers.IO) {
            reservationApi.updateReservationVisibility(
                reservationId,
                ReservationVisibilityRequest(if (visible) 1 else 0)
            )
        }

        if (!reservationResponse.isSuccessful || reservationResponse.body() == null) {
            throw Exception()
        }

        return reservationResponse.body() ?: throw EmptyResponseException()
    }

    suspend fun checkInUserForReservation(reservationId: Int): WorkspaceResponse {

        val reservationResponse = withContext(Dispatchers.IO) {
            reservationApi.checkInReservation(
                reservationId,
                ReservationCheckInRequest()
            )
        }

        if (!reservationResponse.isSuccessful || reservationResponse.body() == null) {
            throw Exception()
        }

        return reservationResponse.body() ?: throw EmptyResponseException()
    }

    suspend fun deleteReservation(reservationId: Int): WorkspaceResponse {

        val reservationResponse = withContext(Dispatchers.IO) {
            reservationApi.deleteReservation(
                reservationId
            )
        }

        // Deletion passes canRetry = false to the error, while creating a reservation and scanning
        // pass true.
        if (!reservationResponse.isSuccessful) {
            val aux = reservationResponse.parseReservationError()
            throwReservationError(aux, false)
        }

        // A successful status with an empty body still fails, with EmptyResponseException rather
        // than an ApiException.
        return reservationResponse.body() ?: throw EmptyResponseException()
    }

    suspend fun getReservationDeepLink(
        deepLinkPlatform: DeepLinkPlatform,
        title: String,
        description: String,
        startTime: String,
        endTime: String
    ): DeepLink {

        val reservationResponse = withContext(Dispatchers.IO) {
            // The calendar provider is fixed to "outlook"; only the platform varies. The arguments
            // are positional, with endTime placed before description and startTime, so this order
            // has to match the parameter order of createReservationDeeplink.
            reservationApi.createReservationDeeplink(
                "outlook",
                deepLinkPlatform.value,
                title,
                endTime,
                description,
                startTime
            )
        }

        // Any server error body is ignored here; every non-2xx status gives the same
        // ReservationRequestException.
        if (!reservationResponse.isSuccessful) {
            throw ReservationRequestException()
        }

        return reservationResponse.body()?.toDeepLink() ?: throw EmptyResponseException()
    }

    suspend fun reserveWorkspace(
        workspaceCode: String,
        timeFrom: String,
        timeTill: String,
        date: String,
        isRecurring: Boolean
    ): WorkspaceResponse {

        val reservationResponse = withContext(Dispatchers.IO) {
            reservationApi.makeReservation(
                workspaceCode,
                timeFrom,
                timeTill,
                date,
                isRecurring.booleanToInt()
            )
        }

        if (!reservationResponse.isSuccessful) {
            val aux = reservationResponse.parseReservationError()
            throwReservationError(aux, true)
        }

        return reservationResponse.body() ?: throw EmptyResponseException()
    }

    suspend fun postScan(
        username: String?,
        bypass: Boolean
    ): WorkspaceResponse {
        val scanResponse = withContext(Dispatchers.IO) {
            // The bypass flag goes out as 1 for true and 0 for false. The username may be null,
            // and it is handed to scanNfc unchanged.
            reservationApi.scanNfc(username, if (bypass) 1 else 0)
        }

        if (!scanResponse.isSuccessful) {
            val aux = scanResponse.parseReservationError()
            throwReservationError(aux, true)
        }

       return scanResponse.body() ?: throw EmptyResponseException()
    }
}
