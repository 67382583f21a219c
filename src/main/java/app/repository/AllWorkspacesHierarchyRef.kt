/*
 * Forwards a hierarchy request for one workspace and category to the WorkspacesApi receiver and
 * returns its Retrofit response unchanged.
 */
package app.repository

import api.WorkspacesApi
import com.galnolix.jaltero.data.model.network.WorkspacesHierarchyResponse
import retrofit2.Response

private class AllWorkspacesHierarchyRef(private val receiver: WorkspacesApi) {
    suspend fun fetchAllWorkspacesHierarchy(
        workspaceId: Int,
        categoryName: String,
        categoryCode: String?
    ): Response<WorkspacesHierarchyResponse> {
        // categoryCode may be null and is passed through as is.
        return receiver.getHierarchy(
            workspaceId, categoryName, categoryCode
        )
    }
}
