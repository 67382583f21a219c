/*
 * One Boolean, selectedFilter, drives both chips. Each bind compares a chip's flag with it to
 * choose the chip's look. A click changes it, rebinds all rows and only then tells the owner.
 */
package app.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.jaltero.databinding.ItemFilterBinding
import com.vodafone.officespaces.R

/**
 * The inbox filter chips: pending notifications or all of them. [selectedFilter] is true while
 * the pending chip is selected; a tap on the other chip switches it and calls [onFilterClick].
 */
class InboxFilterAdapter(
    private val onFilterClick: () -> Unit,
) : RecyclerView.Adapter<InboxFilterAdapter.FilterViewHolder>() {

    /**
     * Position 0 is pending (flag true), and position 1 is all (flag false).
     */
    private val filters = listOf(R.string.inbox_filter_pending to true, R.string.inbox_filter_all to false)

    /**
     * Starts false, so the all chip is selected until pending is tapped.
     */
    var selectedFilter: Boolean = false
        private set

    override fun getItemCount(): Int = filters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder =
        FilterViewHolder(ItemFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(filters[position].first, filters[position].second)
    }

    inner class FilterViewHolder(private val binding: ItemFilterBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(title: Int, isPending: Boolean) {
            val text = binding.text
            text.setText(title)
            // For example, with selectedFilter true, pending (true) is selected and all (false) is
            // not.
            val selected = isPending == selectedFilter
            text.background = ContextCompat.getDrawable(
                text.context,
                if (selected) R.drawable.background_filter_item_selected else R.drawable.background_filter_item_unselected
            )
            text.setTextColor(ContextCompat.getColor(text.context, if (selected) R.color.white else R.color.font_colour))
            binding.root.setOnClickListener {
                // selected is fixed at bind time, and a tap on the already selected chip does
                // nothing, so onFilterClick fires only on a real change.
                if (!selected) {
                    selectedFilter = isPending
                    // Rebinds both chips, so each recomputes its look and its click listener from
                    // the new value.
                    notifyDataSetChanged()
                    onFilterClick()
                }
            }
        }
    }
}
