/*
 * Binds a workspace id, category name, category code and search query to a suspend search call,
 * and invoking the object performs the search and returns its response.
 */
package app.repository

import com.galnolix.jaltero.data.model.network.WorkspaceQueryResponse
import retrofit2.Response

private class ExecuteSearchInHierarchyCall(
    private val call: suspend (Int, String, String, String) -> Response<WorkspaceQueryResponse>,
    private val workspaceId: Int,
    private val categoryName: String,
    private val categoryCode: String,
    private val query: String
) {
    suspend operator fun invoke() = call(
        workspaceId, categoryName, categoryCode, query
    )
}
