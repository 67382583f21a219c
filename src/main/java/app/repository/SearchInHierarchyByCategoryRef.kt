/*
 * Runs a text search within one workspace's hierarchy, narrowed by category name and code, via
 * WorkspacesApi.getHierarchySearch, returning the Retrofit response as is.
 */
package app.repository

import api.WorkspacesApi
import com.galnolix.jaltero.data.model.network.WorkspaceQueryResponse
import retrofit2.Response

private class SearchInHierarchyByCategoryRef(private val receiver: WorkspacesApi) {
    suspend fun searchInHierarchy(
        workspaceId: Int,
        categoryName: String,
        categoryCode: String,
        query: String
    ): Response<WorkspaceQueryResponse> {
        return receiver.getHierarchySearch(workspaceId, categoryName, categoryCode, query)
    }
}
