/*
 * Runs a stored suspend call with a workspace id and the apiValue string of a WorkspaceKind, so
 * callers pass the kind rather than raw text.
 */
package app.repository

import com.galnolix.jaltero.data.model.WorkspaceKind
import retrofit2.Response

private class ExecuteWorkspaceKindCall<T>(private val call: suspend (Int, String) -> Response<T>, private val workspaceId: Int, private val kind: WorkspaceKind) {
    suspend operator fun invoke() = this.call(
        this.workspaceId,
        this.kind.apiValue
    )
}
