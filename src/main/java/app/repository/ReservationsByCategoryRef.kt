/*
 * Wraps one API call as a suspend function value, so an instance can be passed wherever a suspend
 * (Int, String) function returning this Response is expected. invoke forwards the user id and
 * category unchanged, and callers must check the Retrofit Response for success.
 */
package app.repository

import api.UserDataApi
import com.galnolix.jaltero.data.model.network.WorkspaceReservationsResponse
import retrofit2.Response

class ReservationsByCategoryRef(
    private val api: UserDataApi
) : suspend (Int, String) -> Response<WorkspaceReservationsResponse> {
    suspend fun getReservationsByCategory(
        userId: Int,
        category: String
    ): Response<WorkspaceReservationsResponse> = api.fetchCompanyReservations(userId, category)

    override suspend fun invoke(
        userId: Int,
        category: String
    ): Response<WorkspaceReservationsResponse> = getReservationsByCategory(userId, category)
}
