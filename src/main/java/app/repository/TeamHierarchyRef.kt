/*
 * Exposes the team hierarchy request as a suspend (Int, String, Int) function value. invoke and
 * getTeamHierarchy both pass id, key and version through unchanged and return the raw Retrofit
 * Response.
 */
package app.repository

import api.WorkspacesApi
import com.galnolix.jaltero.data.model.network.TeamHierarchyResponse
import retrofit2.Response

class TeamHierarchyRef(
    private val api: WorkspacesApi
) : suspend (Int, String, Int) -> Response<TeamHierarchyResponse> {
    suspend fun getTeamHierarchy(
        id: Int,
        key: String,
        version: Int
    ): Response<TeamHierarchyResponse> = api.getTeamHierarchy(id, key, version)

    override suspend fun invoke(
        id: Int,
        key: String,
        version: Int
    ): Response<TeamHierarchyResponse> = getTeamHierarchy(id, key, version)
}
