/*
 * Sends a prebuilt request body to WorkspaceApi.fetchMultipleWorkspacesByIds and returns the
 * response; the caller must build that body.
 */
package app.repository

import api.WorkspaceApi
import com.galnolix.jaltero.data.model.network.WorkspacesFromShareResponse
import okhttp3.RequestBody
import retrofit2.Response

private class MultipleWorkplacesByIdsRef(private val receiver: WorkspaceApi) {
    suspend fun getMultipleWorkplacesByIds(requestBody: RequestBody): Response<WorkspacesFromShareResponse> {
        return receiver.fetchMultipleWorkspacesByIds(requestBody)
    }

}
