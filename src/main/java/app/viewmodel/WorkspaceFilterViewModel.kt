/*
 * Holds mutable workspace filter, search and paging state in a ViewModel, so it lasts across
 * configuration changes of its owner.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import com.galnolix.jaltero.data.model.WorkspaceKind

class WorkspaceFilterViewModel : ViewModel() {
    var page = 0
    var workspaceKind: WorkspaceKind = WorkspaceKind.DESK
    var selectedId: Int? = null
    var locationId: Int? = null
    var searchText = ""
    var total = 0
    /**
     * fromId and toId start at -1 until set.
     */
    var fromId = -1
    var toId = -1

    // Stored zero-based, read back one higher
    var step: Int = 0
        get() = field + 1
}
