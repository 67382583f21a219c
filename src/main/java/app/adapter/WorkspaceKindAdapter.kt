package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import co.jaltero.databinding.ItemSpinnerBinding
import com.galnolix.jaltero.data.model.WorkspaceKind

/**
 * Spinner of the smart search's amount for a workspace kind: desks next to each other (1 to 4)
 * or the room capacity (1 to 20); position 0 is an amount of 1.
 */
class WorkspaceKindAdapter(workspaceKind: WorkspaceKind) : BaseAdapter() {

    private val maxAmount = when (workspaceKind) {
        WorkspaceKind.ROOM -> 20
        WorkspaceKind.DESK -> 4
        else -> 1
    }

    override fun getCount() = maxAmount

    override fun getItem(position: Int): Int = position + 1

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = convertView?.let { ItemSpinnerBinding.bind(it) }
            ?: ItemSpinnerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.textView.text = getItem(position).toString()
        return binding.root
    }
}
