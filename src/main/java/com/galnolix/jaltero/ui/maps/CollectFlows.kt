/*
 * Launches one parent coroutine in lifecycleScope with a child per flow; cancelling the returned
 * Job stops them all. Six collector objects get the activity, and two inline children use
 * collectLatest, so a newer value cancels unfinished handling of the last.
 */
package com.galnolix.jaltero.ui.maps

import logging.Logger
import androidx.lifecycle.lifecycleScope
import com.galnolix.jaltero.data.model.WorkspaceKind
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun MapsActivity.initFlows(): Job = lifecycleScope.launch {

    launch(block = InboxCountFlowCollector(this@initFlows))

    launch(block = BooleanFlagFlowCollector(this@initFlows))

    launch(block = ErrorEventFlowCollector(this@initFlows))

    launch(block = LocationFlowCollector(this@initFlows))

    launch(block = StatusFlowCollector(this@initFlows))

    launch(block = WorkspaceFlowCollector(this@initFlows))

    launch {
        viewModel.kind.collectLatest { workspaceKind ->
            Logger.tag("MAPS").log("Handle workspaceKind ${workspaceKind.name}")
            // Listeners are cleared before selecting, so this programmatic select reaches none
            // registered earlier; DESK is tab 0, anything else tab 1.
            binding.switchWorkspaceKind.clearOnTabSelectedListeners()
            // Select the tab that matches the current workspace kind
            binding.switchWorkspaceKind.getTabAt(if (workspaceKind == WorkspaceKind.DESK) 0 else 1)?.select()
            setupToolbar()
        }
    }

    launch {
        viewModel.workspaces.collectLatest {
            onWorkspacesUpdated(it)
        }
    }

}
