/*
 * Binds a workspace id, category name and category code to a generic suspend fetch, which runs
 * each time the object is invoked.
 */
package app.repository

import retrofit2.Response

private class WorkspaceByCategoryFetch<T>(
    private val fetch: suspend (Int, String, String) -> Response<T>,
    private val workspaceId: Int,
    private val categoryName: String,
    private val categoryCode: String
) {
    suspend operator fun invoke() = fetch(workspaceId, categoryName, categoryCode)
}
