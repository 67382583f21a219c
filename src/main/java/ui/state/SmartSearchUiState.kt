package ui.state

import com.galnolix.jaltero.data.model.WorkspaceType
import com.galnolix.jaltero.ui.common.widget.ArcView

/**
 * What the smart search shows: the free range on the arc (Int.MAX_VALUE while there is none), the
 * spoken description of the chosen time, the timeline arcs and the workspace types of the
 * location.
 */
data class SmartSearchUiState(
    val start: Int = Int.MAX_VALUE,
    val end: Int = Int.MAX_VALUE,
    val description: CharSequence = "",
    val arcs: List<ArcView.Arc> = emptyList(),
    val workspaceTypes: List<WorkspaceType> = emptyList()
)
