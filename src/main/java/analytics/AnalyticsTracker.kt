package analytics

import com.galnolix.jaltero.data.model.WorkspaceKind
import logging.Logger

/**
 * Usage events of the shared-workspace link; each event goes to the app's log.
 */
object AnalyticsTracker {

    fun trackShareOpened(locationId: Int?, workspaceKind: WorkspaceKind) {
        Logger.info("share opened: location $locationId, ${workspaceKind.name}")
    }

    fun trackShareClosed(locationId: Int?, workspaceKind: WorkspaceKind) {
        Logger.info("share closed: location $locationId, ${workspaceKind.name}")
    }
}
