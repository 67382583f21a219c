/*
 * Turns the fragment's flow collection into a suspend lambda object; the scope argument itself is
 * not used.
 */
package app.workspaces.detail

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the detail page's flows while its view is started.
 */
class ReadyCoroutine(private val fragment: WorkspaceDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.collectFlows()
    }
}
