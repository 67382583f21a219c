package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import co.jaltero.databinding.ItemSpinnerBinding
import com.galnolix.jaltero.data.model.WorkspaceType

/**
 * Spinner of the smart search's workspace types, one row per type showing its description.
 */
class WorkspaceTypeAdapter(private val workspaceTypes: List<WorkspaceType>) : BaseAdapter() {

    override fun getCount() = workspaceTypes.size

    override fun getItem(position: Int): WorkspaceType = workspaceTypes[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = convertView?.let { ItemSpinnerBinding.bind(it) }
            ?: ItemSpinnerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.textView.text = getItem(position).description()
        return binding.root
    }
}
