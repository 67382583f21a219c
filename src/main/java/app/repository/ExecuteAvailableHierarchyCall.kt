/*
 * Captures the seven arguments of an available-hierarchy request together with the suspend
 * function to call, so the request runs later when the object is invoked.
 */
package app.repository

import com.galnolix.jaltero.data.model.network.WorkspacesHierarchyResponse
import retrofit2.Response

private class ExecuteAvailableHierarchyCall(
    private val call: suspend (Int, String, String, Int?, Int?, String, String) -> Response<WorkspacesHierarchyResponse>,
    private val workspaceId: Int,
    private val categoryName: String,
    private val categoryCode: String,
    private val minimum: Int?,
    private val maximum: Int?,
    private val sortBy: String,
    private val sortOrder: String
) {
    /**
     * Each invoke repeats the call with the same stored arguments.
     */
    suspend operator fun invoke() = call(
        workspaceId, categoryName, categoryCode, minimum, maximum, sortBy, sortOrder
    )
}
