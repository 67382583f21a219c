/*
 * Wraps each of six MapsActivity collect functions in an object of the suspend (CoroutineScope) ->
 * Unit function type, so it can be passed where a coroutine block is expected. Each invoke ignores
 * its scope argument and suspends in the activity's collect call. The wrapper holds the activity
 * for as long as that coroutine runs.
 */
package com.galnolix.jaltero.ui.maps

import kotlinx.coroutines.CoroutineScope

/*
 * The collectors initFlows launches as coroutine blocks, one per flow of MapsActivity; each runs
 * until the activity's lifecycle scope is cancelled.
 */

class InboxCountFlowCollector(private val activity: MapsActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns only when collectInboxCount returns or the coroutine is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit = activity.collectInboxCount()
}

class BooleanFlagFlowCollector(private val activity: MapsActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = activity.collectBooleanFlag()
}

class ErrorEventFlowCollector(private val activity: MapsActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = activity.collectErrors()
}

class LocationFlowCollector(private val activity: MapsActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = activity.collectLocations()
}

class StatusFlowCollector(private val activity: MapsActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = activity.collectStatus()
}

class WorkspaceFlowCollector(private val activity: MapsActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = activity.collectWorkspace()
}
