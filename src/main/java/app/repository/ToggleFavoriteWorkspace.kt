/*
 * Adds a workspace to favorites or removes it, depending on the stored flag, using the API service
 * fetched from WorkspaceRepository on each invoke.
 */
package app.repository

import retrofit2.Response

private class ToggleFavoriteWorkspace(
    private val favorite: Boolean,
    private val repository: WorkspaceRepository,
    private val workspaceId: Long
) {
    suspend operator fun invoke(): Response<Unit> {
        val api = repository.getWorkspaceApiService()
        // true calls addFavorite and false calls removeFavorite.
        return if (favorite) api.addFavorite(workspaceId)
        else api.removeFavorite(workspaceId)
    }
}
