/*
 * Shows one row of workspaces as a nested RecyclerView in a three-column vertical staggered grid,
 * with each cell drawn by a WorkspaceViewHolder. bind copies the row's workspaces, selection and
 * display flags into holder fields and refreshes the inner adapter, which reads those fields when
 * it binds each cell. The adapter records the cell holder bound at each position, so
 * animateWorkspace can later find a workspace by objectId and fade its cell out. That lookup works
 * once the cells have been bound.
 */
package app.ui.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import co.jaltero.databinding.ItemWorkspaceRowBinding
import com.galnolix.jaltero.data.model.HierarchyWorkspace

class WorkspaceRowViewHolder(private val binding: ItemWorkspaceRowBinding, private val allowSelection: Boolean) : RecyclerView.ViewHolder(binding.root) {
    private val adapter = WorkspaceAdapter()
    private val workspacesInRow = ArrayList<HierarchyWorkspace>()
    private var isCompact = false
    private var backgroundColor: Int? = null
    private var onWorkspaceClicked: ((HierarchyWorkspace) ->Unit)? = null
    private val selectedWorkspaces = ArrayList<HierarchyWorkspace>()
    private var highlightBooked = false

    init {
        binding.recyclerView.adapter = adapter
        // Auto-measure lets the nested grid wrap its content, so the row's height grows with the
        // number of cells.
        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL).apply {
            isAutoMeasureEnabled = true
        }
        binding.recyclerView.layoutManager = layoutManager
    }

    fun bind(workspacesInRow: List<HierarchyWorkspace>,
             isCompact: Boolean,
             backgroundColor: Int?,
             selectedWorkspaces: List<HierarchyWorkspace>?,
             highlightBooked: Boolean,
             onWorkspaceClicked: (HierarchyWorkspace) ->Unit) {

        this.isCompact = isCompact
        // The lists are copied into lists this holder owns, and cleared first so nothing from the
        // previously bound row remains. A null selection leaves the selection empty.
        this.workspacesInRow.clear ()
        this.workspacesInRow.addAll(workspacesInRow)
        this.selectedWorkspaces.clear()
        selectedWorkspaces?.let {this.selectedWorkspaces.addAll(it)}
        this.onWorkspaceClicked = onWorkspaceClicked
        this.highlightBooked = highlightBooked
        // A null color skips both updates, so the indicator keeps the color set by the previous
        // bind.
        backgroundColor?.let {
            this.backgroundColor = it
            binding.colorIndicatorView.setBackgroundColor(it)
        }
        // Rebinds every cell so each picks up the new list, compact flag, selection, highlight
        // flag and click handler.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Selection is matched by objectId, not by object identity, so a separate copy of a selected
     * workspace still counts as selected.
     */
    private fun containsWorkspace(workspace: HierarchyWorkspace): Boolean {
        selectedWorkspaces.forEach {
            if (it.objectId == workspace.objectId)
                return true
        }
        return false
    }

    fun animateWorkspace(objectId: Int) {
        // Every position whose workspace has the given objectId is faded. A position whose cell
        // has not been bound yet gives null and is skipped.
        workspacesInRow.indices.forEach {
            if (workspacesInRow[it].objectId == objectId) {
                adapter.holders[it]?.fadeOutAnimation()
            }
        }
    }

    inner class WorkspaceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Indexed by adapter position and filled in onBindViewHolder.
         */
        val holders = arrayOfNulls<WorkspaceViewHolder>(3)

        override fun getItemCount(): Int {
            return workspacesInRow.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            WorkspaceViewHolder.create(parent, parent.context, allowSelection)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val workspaceHolder = (holder as WorkspaceViewHolder).apply {
                bind (workspacesInRow[position], isCompact, containsWorkspace(workspacesInRow[position]), highlightBooked, onWorkspaceClicked)
            }
            holders[position] = workspaceHolder
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup, allowSelection: Boolean) = WorkspaceRowViewHolder (ItemWorkspaceRowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false), allowSelection)
    }
}
