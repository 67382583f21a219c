package app.repository

import api.WorkspacesApi
import com.galnolix.jaltero.data.model.network.ColleagueDesksAndSurroundingDesksResponse
import retrofit2.Response

/**
 * Here categoryCode is an Int, unlike the String used by the hierarchy fetches.
 */
private class DesksAndSurroundingDesksRef(private val receiver: WorkspacesApi) {
    // The last parameter of the API method is left at its default value.
    suspend fun fetchDesksAndSurroundingDesks(
        workspaceId: Int,
        categoryName: String,
        categoryCode: Int
    ): Response<ColleagueDesksAndSurroundingDesksResponse> {
        // The surroundings flag is the API's default, 1.
        return receiver.getDesksAndSurroundingDesksColleagues(
            workspaceId, categoryName, categoryCode, 1
        )
    }
}
