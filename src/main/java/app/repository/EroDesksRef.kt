/*
 * Fetches desk data for a workspace and category through WorkspacesApi.getEroHierarchy, returning
 * the Retrofit response without inspecting it.
 */
package app.repository

import api.WorkspacesApi
import com.galnolix.jaltero.data.model.network.EroDesksResponse
import retrofit2.Response

private class EroDesksRef(private val receiver: WorkspacesApi) {
    suspend fun fetchEroDesks(workspaceId: Int, categoryName: String): Response<EroDesksResponse> {
        return receiver.getEroHierarchy(workspaceId, categoryName)
    }

}
