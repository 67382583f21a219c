/*
 * Starts flow registration by launching a ReadyCoroutine for the fragment in the given scope.
 */
package app.workspaces.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Flows registration
 */
class InitFlowsAction(private val fragment: WorkspaceDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // launch returns at once, and the coroutine is cancelled together with the scope.
        scope.launch(block = ReadyCoroutine(fragment))
    }
}
