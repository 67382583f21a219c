/*
 * Requests the favorites hierarchy for one workspace, category name and code through
 * WorkspacesApi.getFavoritesHierarchy and returns the Retrofit response unchanged.
 */
package app.repository

import api.WorkspacesApi
import com.galnolix.jaltero.data.model.network.WorkspacesHierarchyResponse
import retrofit2.Response

private class FavoriteWorkspacesHierarchyRef(private val receiver: WorkspacesApi) {
    suspend fun fetchFavoriteWorkspacesHierarchy(
        workspaceId: Int,
        categoryName: String,
        categoryCode: String
    ): Response<WorkspacesHierarchyResponse> {
        // Here categoryCode is non-null.
        return receiver.getFavoritesHierarchy(workspaceId, categoryName, categoryCode)
    }

}
