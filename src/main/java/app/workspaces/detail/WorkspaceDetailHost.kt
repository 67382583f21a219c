/*
 * Detail pages query their host through this for the workspace id and the starting reservation.
 */
package app.workspaces.detail

/**
 * The screen that pages a workspace's detail by date: it names the workspace and the reservation
 * the user came for.
 */
interface WorkspaceDetailHost {
    fun getWorkspaceId(): Long

    fun getClickedReservationStartIndex(): Int
}
