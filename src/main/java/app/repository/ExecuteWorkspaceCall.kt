/*
 * Holds a workspace id and category name and, when invoked, runs the stored suspend call with
 * them.
 */
package app.repository

import retrofit2.Response

private class ExecuteWorkspaceCall<T>(
    private val call: suspend (Int, String) -> Response<T>,
    private val workspaceId: Int,
    private val categoryName: String
) {
    suspend operator fun invoke(): Response<T> {
        return call(workspaceId, categoryName)
    }
}
