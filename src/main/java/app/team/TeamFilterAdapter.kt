/*
 * Shows one chip per team and keeps the selection in step with the shared team filter. Items are
 * built once from the team list at construction. Each one sets its first selected flag by
 * comparing its id with the current filter's id. A tap clears every item's flag, sets the tapped
 * one, calls the selection callback, stores the new filter in the shared filter state and redraws
 * all rows.
 */
package app.team

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.evviza.AccessibilityUtils
import co.jaltero.databinding.ItemFilterBinding
import app.data.JalteroData
import com.galnolix.jaltero.data.model.TeamFilter
import com.galnolix.jaltero.data.model.network.colleagues_response_v3.Team
import com.vodafone.officespaces.R

class TeamFilterAdapter(
    private val jalteroData: JalteroData,
    private val teams: List<Team>,
    private val selectedListener: (item: TeamFilterItem) -> Unit
) :
    RecyclerView.Adapter<TeamFilterAdapter.TeamFilterViewHolder>() {

    /**
     * Built once; later changes to the shared filter do not refresh these flags.
     */
    private var items: List<TeamFilterItem> = buildItems()

    inner class TeamFilterViewHolder(private val binding: ItemFilterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The cast requires the item layout's root to be a ViewGroup.
            AccessibilityUtils.scaleChildren(itemView as ViewGroup)
        }
        fun bind(teamFilterItem: TeamFilterItem) {
            binding.text.apply {
                text = teamFilterItem.getName()
                val backgroundRes = if (teamFilterItem.isSelected()) {
                    R.drawable.background_filter_item_selected
                } else {
                    R.drawable.background_filter_item_unselected
                }
                val colorRes = if (teamFilterItem.isSelected()) {
                    R.color.white
                } else {
                    R.color.font_colour
                }
                background = ContextCompat.getDrawable(context, backgroundRes)
                setTextColor(ContextCompat.getColor(context, colorRes))
            }
            binding.root.setOnClickListener {
                // Single selection: flags are reset across the shared items list, not only on this
                // holder's item, and notifyDataSetChanged then repaints every row.
                items.forEach { item -> item.setSelected(false) }
                items[absoluteAdapterPosition].setSelected(true)
                selectedListener(teamFilterItem)
                // Written after the callback runs, so anything the callback reads from the shared
                // filter state still holds the previous filter.
                jalteroData.filterState.setTeamFilter(teamFilterItem.toTeamFilter())
                notifyDataSetChanged()
            }
        }
    }

    private fun buildItems(): List<TeamFilterItem> {
        val teamFilterItems = mutableListOf<TeamFilterItem>()
        teams.forEach {
            teamFilterItems += TeamFilterItem(it.id, it.name, it.isMyTeam(), jalteroData)
        }
        return teamFilterItems
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamFilterViewHolder {
        // Inflated without a parent, so the layout attributes of the root in XML are not applied
        // as layout params.
        val binding = ItemFilterBinding.inflate(LayoutInflater.from(parent.context))
        return TeamFilterViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TeamFilterViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Equality covers id, name, isMyTeam and the data object, but not the mutable selected flag,
     * because that flag is declared in the body.
     */
    data class TeamFilterItem(
        private val id: Int,
        private val name: String,
        private val isMyTeam: Boolean,
        private val jalteroData: JalteroData
    ) {
        private var selected: Boolean

        init {
            // Compares by id only, so a current filter with the same id but a different name still
            // counts as selected.
            selected =
                TeamFilter(id, name, isMyTeam).id == jalteroData.filterState.currentTeamFilter.id
        }

        fun getName() = name

        fun isSelected() = selected

        fun setSelected(selected: Boolean) {
            this.selected = selected
        }

        fun toTeamFilter(): TeamFilter {
            return TeamFilter(id, name, isMyTeam)
        }
    }
}
