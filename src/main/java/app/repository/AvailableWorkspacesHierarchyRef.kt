/*
 * Sends an available-hierarchy query with optional minimum and maximum bounds and sort settings
 * straight to WorkspacesApi.getAvailableHierarchy, returning the raw Retrofit response.
 */
package app.repository

import api.WorkspacesApi
import com.galnolix.jaltero.data.model.network.WorkspacesHierarchyResponse
import retrofit2.Response

private class AvailableWorkspacesHierarchyRef (private val receiver: WorkspacesApi){
    suspend fun fetchAvailableWorkspacesHierarchy(
        workspaceId: Int,
        categoryName: String,
        categoryCode: String,
        minimum: Int?,
        maximum: Int?,
        sortBy: String,
        sortOrder: String
    ): Response<WorkspacesHierarchyResponse> {
        // Arguments keep the declared order, and minimum and maximum stay null when unset.
        return receiver.getAvailableHierarchy(
            workspaceId, categoryName, categoryCode, minimum, maximum, sortBy, sortOrder
        )

    }
}
