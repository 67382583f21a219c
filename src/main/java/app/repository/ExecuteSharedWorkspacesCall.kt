/*
 * Wraps a name and a list of workspace ids in a SharedWorkspaces model, turns it into a request
 * body with WorkspaceApi.toRequestBody, then passes that body to the supplied callback.
 */
package app.repository

import api.WorkspaceApi
import com.galnolix.jaltero.data.model.SharedWorkspaces
import okhttp3.RequestBody
import retrofit2.Response

private class ExecuteSharedWorkspacesCall<T>(
    private val name: String,
    private val workspaceIds: List<String>,
    private val callback: suspend (RequestBody) -> Response<T>,
) {
    /**
     * The body is rebuilt on every invoke.
     */
    suspend operator fun invoke(): Response<T> {
        val workspaceKindsShared = SharedWorkspaces(name, workspaceIds)
        val requestBody = WorkspaceApi.toRequestBody(workspaceKindsShared)
        return callback(requestBody)
    }
}
