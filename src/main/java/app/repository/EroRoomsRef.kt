/*
 * Fetches room data for a workspace and category via WorkspacesApi.getEroHierarchyForRooms,
 * handing the Retrofit response back untouched.
 */
package app.repository

import api.WorkspacesApi
import com.galnolix.jaltero.data.model.network.EroRoomsResponse
import retrofit2.Response

private class EroRoomsRef(private val receiver: WorkspacesApi) {
    suspend fun fetchEroRooms(workspaceId: Int, categoryName: String): Response<EroRoomsResponse> {
        return receiver.getEroHierarchyForRooms(workspaceId, categoryName)
    }
}
