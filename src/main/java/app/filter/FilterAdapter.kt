/*
 * Drives a RecyclerView of filter chips from one shared list of FilterItem objects, which gives
 * both the row count and each row's view type; the view type picks an exit-button, main-filter or
 * sub-filter holder. The list is loaded from getMainFilters at construction. Each holder's click
 * listener may change selection flags on the shared items, then sends the tapped item through
 * handleItemSelection to the matching listener, and calls notifyDataSetChanged. Selection lives
 * only in the item objects, so the full rebind is what repaints every row.
 */
package app.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.evviza.AccessibilityUtils
import app.evviza.DisplayRuleManager
import co.jaltero.databinding.ItemFilterBinding
import co.jaltero.databinding.ItemFilterExitButtonBinding
import com.galnolix.jaltero.data.model.TeamFilter
import com.vodafone.officespaces.R

abstract class FilterAdapter(
    private val mainFilterSelectedListener: (MainFilterItem) -> Unit,
    private val teamsFilterSelectedListener: (TeamFilterItem) -> Unit,
    private val teamFilters: List<FilterItem>,
    private val mainFilters: List<FilterItem>,
) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {
    /**
     * Common contract for rows: getViewType chooses the holder in onCreateViewHolder, and
     * setSelected lets click handlers reset every row in one pass.
     */
    interface FilterItem {
        fun getViewType(): Int
        fun setSelected(selected: Boolean)
    }

    /**
     * Row with no text that defaults to VIEW_TYPE_EXIT_BUTTON; it matches no branch in
     * handleItemSelection.
     */
    class SimpleFilterItem(
        private var selected: Boolean = false,
        private val viewType: Int = VIEW_TYPE_EXIT_BUTTON
    ) : FilterItem {
        override fun getViewType(): Int {
            return viewType
        }

        override fun setSelected(selected: Boolean) {
            this.selected = selected
        }
    }

    /**
     * Without an explicit viewType this reports VIEW_TYPE_MAIN_FILTER, so subclasses that pass
     * only a name and selected flag are drawn by MainFilterViewHolder.
     */
    abstract class BaseFilterItem(
        private var name: String,
        private var selected: Boolean = false,
        private val viewType: Int = VIEW_TYPE_MAIN_FILTER
    ) : FilterItem {
        override fun getViewType(): Int {
            return viewType
        }

        open fun isSelected(): Boolean {
            return selected
        }

        override fun setSelected(selected: Boolean) {
            this.selected = selected
        }

        open fun getName(): String {
            return name
        }
    }

    /**
     * Keeps its own name and selected copies and overrides every accessor to read them, so the
     * base class's fields keep their constructor values and setSelected does not change them.
     */
    open class MainFilterItem(
        private var name: String,
        private var selected: Boolean,
    ) : BaseFilterItem(name, selected) {
        override fun setSelected(selected: Boolean) {
            this.selected = selected
        }

        override fun getName(): String {
            return name
        }

        override fun isSelected(): Boolean {
            return selected
        }
    }

    /**
     * Takes the wrapped item's name and its selected state as they are at construction; later
     * changes to the wrapped item are not mirrored. Its own viewType field overrides the base
     * default, so it reports VIEW_TYPE_SUB_FILTER.
     */
    open class SubFilterItem(
        private var mainFilterItem: MainFilterItem,
        private val highlightedName: String = "",
        private var expanded: Boolean = false,
        private var selected: Boolean = mainFilterItem.isSelected(),
        private val viewType: Int = VIEW_TYPE_SUB_FILTER
    ) : BaseFilterItem(mainFilterItem.getName()) {

        override fun isSelected(): Boolean {
            return selected
        }

        override fun setSelected(selected: Boolean) {
            this.selected = selected
        }

        open fun getHighlightedName(): String {
            return highlightedName
        }

        open fun getMainFilterItem(): MainFilterItem {
            return mainFilterItem
        }

        open fun isExpanded(): Boolean {
            return expanded
        }

        override fun getViewType(): Int {
            return viewType
        }
    }

    /**
     * Passes no viewType, so it reports VIEW_TYPE_MAIN_FILTER and is drawn by
     * MainFilterViewHolder, while a tap is routed to teamsFilterSelectedListener.
     */
    class TeamFilterItem(
        private var teamId: Int,
        private var name: String,
        private val showAll: Boolean,
        private var selected: Boolean,
    ) : BaseFilterItem(name, selected) {
        override fun setSelected(selected: Boolean) {
            this.selected = selected
        }

        override fun getName(): String {
            return name
        }

        override fun isSelected(): Boolean {
            return selected
        }

        /**
         * Builds a new TeamFilter on each call from teamId, the current name and showAll; the
         * selection flag is not carried over.
         */
        fun getTeamFilter(): TeamFilter {
            return TeamFilter(teamId, getName(), showAll)
        }
    }

    /**
     * onCreateViewHolder treats every view type other than 0 and 2 as a main filter.
     */
    companion object {
        const val VIEW_TYPE_EXIT_BUTTON = 0
        private const val VIEW_TYPE_MAIN_FILTER = 1
        private const val VIEW_TYPE_SUB_FILTER = 2
    }

    /**
     * Set in onAttachedToRecyclerView; it is null until then, so a setMainFilters call before
     * attachment skips the scroll.
     */
    private var recyclerView: RecyclerView? = null
    // We use a List of abstract FilterItems and cast them to the desired type when needed.
    private var items: List<FilterItem> = mutableListOf()

    /**
     * setHasStableIds must run before any observer registers, and filling items here makes
     * getItemCount correct on the first layout.
     */
    init {
        setHasStableIds(false)
        setMainFilters()
    }

    open fun getMainFilterListener(): (MainFilterItem) -> Unit {
        return mainFilterSelectedListener
    }

    private fun notifyMainFilterSelected(item: MainFilterItem) {
        getMainFilterListener().invoke(item)
    }

    /**
     * Reports the wrapped main item first, then marks every SubFilterItem selected and every other
     * row unselected.
     */
    private fun onSubFilterSelected(item: SubFilterItem) {
        notifyMainFilterSelected(item.getMainFilterItem())
        items.forEach {
            it.setSelected(it is SubFilterItem)
        }
    }

    /**
     * With deselectMainItems the same selection rule as onSubFilterSelected applies; the scroll
     * comes after notifyDataSetChanged so it targets the new list.
     */
    private fun setMainFilters(scrollToTop: Boolean = false, deselectMainItems: Boolean = false) {
        items = getMainFilters()
        if (deselectMainItems) {
            items.forEach { it.setSelected(it is SubFilterItem) }
        }
        notifyDataSetChanged()
        if (scrollToTop) {
            recyclerView?.scrollToPosition(0)
        }
    }

    /**
     * Exit button falls through without action here.
     */
    private fun handleItemSelection(item: FilterItem) {
        // SubFilterItem is not a MainFilterItem subtype, so branch order does not matter;
        // LocationsMainFilterItem takes the first branch.
        when (item) {
            is MainFilterItem -> {
                notifyMainFilterSelected(item)
            }

            is TeamFilterItem -> {
                teamsFilterSelectedListener.invoke(item)
            }

            is SubFilterItem -> {
                onSubFilterSelected(item)
            }
        }
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val holder: FilterViewHolder = when (viewType) {
            VIEW_TYPE_EXIT_BUTTON -> ExitButtonViewHolder(
                ItemFilterExitButtonBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    )
                )
            )

            VIEW_TYPE_SUB_FILTER -> SubFilterViewHolder(
                ItemFilterBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    )
                )
            )

            else -> MainFilterViewHolder(
                ItemFilterBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    )
                )
            )
        }
        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * Delegates to the item, so a TeamFilterItem returns 1 and gets a MainFilterViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    fun getItems(): List<FilterItem> = items

    open fun getMainFilters(): List<FilterItem> {
        return mainFilters
    }

    /**
     * Holders are reused across rows, so bind must reattach the click listener for the current
     * item every time.
     */
    abstract class FilterViewHolder(private var view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(adapterItem: FilterItem)
    }

    inner class ExitButtonViewHolder(private var binding: ItemFilterExitButtonBinding) :
        FilterViewHolder(binding.root) {

        init {
            // The cast needs the inflated root to be a ViewGroup, otherwise construction throws
            // ClassCastException.
            AccessibilityUtils.scaleChildren(itemView as ViewGroup)
        }

        override fun bind(adapterItem: FilterItem) {
            // handleItemSelection does nothing for a SimpleFilterItem, so a tap only triggers the
            // full rebind.
            binding.root.setOnClickListener {
                handleItemSelection(adapterItem)
                notifyDataSetChanged()
            }
        }
    }

    inner class MainFilterViewHolder(
        private var binding: ItemFilterBinding,
    ) : FilterViewHolder(binding.root) {
        init {
            AccessibilityUtils.scaleChildren(itemView as ViewGroup)
        }

        override fun bind(adapterItem: FilterItem) {
            // Accepts MainFilterItem and TeamFilterItem; a SimpleFilterItem given view type 1
            // would throw ClassCastException here.
            val item = adapterItem as BaseFilterItem
            val text = binding.text
            text.text = item.getName()

            val backgroundRes: Int
            val textColorRes: Int
            // Both colours are set on every bind because a recycled holder still shows the
            // previous row's background and text colour.
            if (item.isSelected()) {
                backgroundRes = R.drawable.background_filter_item_selected
                textColorRes = R.color.white
            } else {
                backgroundRes = R.drawable.background_filter_item_unselected
                textColorRes = R.color.font_colour
            }

            text.background = ContextCompat.getDrawable(text.context, backgroundRes)
            text.setTextColor(ContextCompat.getColor(text.context, textColorRes))

            // Clears every row, selects the tapped one, and only then dispatches, so the listener
            // sees the item already selected. Example: with A selected and B tapped, A becomes
            // false, B becomes true, the listener receives B, and the rebind paints only B as
            // selected.
            binding.root.setOnClickListener {
                items.forEach {
                    it.setSelected(false)
                }
                items[absoluteAdapterPosition].setSelected(true)
                handleItemSelection(adapterItem)
                notifyDataSetChanged()
            }
        }
    }

    inner class SubFilterViewHolder(private var binding: ItemFilterBinding) :
        FilterViewHolder(binding.root) {

        init {
            AccessibilityUtils.scaleChildren(itemView as ViewGroup)
        }

        override fun bind(adapterItem: FilterItem) {
            val item = adapterItem as SubFilterItem
            DisplayRuleManager.dpToPx(binding.root.context, 10)
            DisplayRuleManager.dpToPx(binding.root.context, 20)

            val text = binding.text
            text.text = item.getHighlightedName()

            val backgroundRes: Int
            val textColorRes: Int
            // An expanded row keeps the highlighted name and always uses the highlighted style; a
            // collapsed row shows the wrapped name with selected or unselected colours.
            if (!item.isExpanded()) {
                text.text = item.getMainFilterItem().getName()
                if (item.isSelected()) {
                    backgroundRes = R.drawable.background_filter_item_selected
                    textColorRes = R.color.white
                } else {
                    backgroundRes = R.drawable.background_filter_item_unselected
                    textColorRes = R.color.font_colour
                }
            } else {
                backgroundRes = R.drawable.background_filter_item_highlighted
                textColorRes = R.color.white
            }
            text.background = ContextCompat.getDrawable(text.context, backgroundRes)
            text.setTextColor(ContextCompat.getColor(text.context, textColorRes))

            // notifyDataSetChanged only schedules the rebind for the next layout pass, so the
            // selection changes made by handleItemSelection below are still drawn.
            binding.root.setOnClickListener {
                notifyDataSetChanged()
                handleItemSelection(item)
            }
        }
    }
}
