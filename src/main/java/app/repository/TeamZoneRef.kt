/*
 * Exposes getHomeZoneHierarchy as a suspend (Int, String) function value; invoke and getTeamZone
 * both pass id and key unchanged and return the raw Retrofit Response.
 */
package app.repository

import api.WorkspacesApi
import com.galnolix.jaltero.data.model.network.TeamZoneResponse
import retrofit2.Response

class TeamZoneRef(
    private val api: WorkspacesApi
) : suspend (Int, String) -> Response<TeamZoneResponse> {
    suspend fun getTeamZone(id: Int, key: String): Response<TeamZoneResponse> =
        api.getHomeZoneHierarchy(id, key)

    override suspend fun invoke(id: Int, key: String): Response<TeamZoneResponse> =
        getTeamZone(id, key)
}
