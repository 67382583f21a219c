/*
 * Stores a workspace id, category name and level with a suspend call, and invoking the object runs
 * that call with them.
 */
package app.repository

import retrofit2.Response

private class ExecuteHierarchyByCategoryCall<T>(
    private val call: suspend (Int, String, Int) -> Response<T>,
    private val workspaceId: Int,
    private val categoryName: String,
    private val level: Int
) {
    suspend operator fun invoke() = call(
        workspaceId, categoryName, level
    )
}
