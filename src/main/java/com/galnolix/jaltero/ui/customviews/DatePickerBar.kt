/*
 * A horizontal date strip with a month row, where both RecyclerViews bind the same datePickerItems
 * list one item per position. Each list's scroll listener copies its first visible position and
 * left offset to the other list, which keeps month labels aligned with dates. Tapping a date, or
 * calling setSelectedDate, updates the shared DateSelection state, moves an attached ViewPager2 to
 * the same index and redraws the selection marker. setDatePickerItems must supply the list before
 * anything is shown, and setLifeCycleOwner ties scroll restoration to resume and pause.
 */
package com.galnolix.jaltero.ui.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import androidx.viewpager2.widget.ViewPager2
import co.jaltero.databinding.ItemDateBinding
import co.jaltero.databinding.ItemMonthTextBinding
import co.jaltero.databinding.ViewDatePickerBarBinding
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.ui.customviews.StickyHeaderItemDecoration.StickyHeaderAdapter
import com.vodafone.officespaces.R
import datepicker.DatePickerItem
import app.state.DateSelection
import app.state.ScrollState
import app.evviza.AccessibilityUtils
import viewutil.setSelectedIndicator
import viewutil.setStatusIcon

class DatePickerBar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val binding: ViewDatePickerBarBinding = ViewDatePickerBarBinding.inflate(LayoutInflater.from(context))
    private val dateList: RecyclerView = binding.rvDates
    private val monthList: RecyclerView = binding.rvMonths
    private val dateAdapter: DateAdapter = DateAdapter(::onItemClick)
    private val monthAdapter: MonthAdapter = MonthAdapter()
    private var userScrolling = false
    private var viewPager: ViewPager2? = null
    private var workspaceKind = WorkspaceKind.DESK
    /**
     * Called by setSelectedDate when DateSelection has no selected position; it defaults to the
     * no-op EmptyAction.
     */
    private var emptyDateAction: () -> Unit = EmptyAction
    private var datePickerItems: List<DatePickerItem> = emptyList()
    /**
     * When false, taps on dates are ignored entirely: there is no selection change, no pager move
     * and no click callback.
     */
    var userInputEnabled = true
    /**
     * Invoked last in onItemClick, after the selection and the pager have already been updated.
     */
    private var dateItemClickListener: (() -> Unit)? = null

    init {
        setupRecyclers()
        addView(binding.root)
    }


    private fun setupRecyclers() {
        dateList.adapter = dateAdapter
        monthList.adapter = monthAdapter

        dateList.addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // getChildAt(0) is the first attached child, not the adapter's first item; the
                // early returns stop a scroll to NO_POSITION when nothing is laid out or the child
                // is being removed.
                val topChild = recyclerView.getChildAt(0) ?: return
                val position = recyclerView.getChildAdapterPosition(topChild)
                if (position == RecyclerView.NO_POSITION) return

                // The left edge is zero or negative for a partly scrolled-off child. For example,
                // -30 means 30px have scrolled past, and scrollToPositionWithOffset reproduces
                // that shift on the month list.
                val offset = topChild.left
                (monthList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offset)
                // While ScrollState reports a saved scroll, the first child's position and its
                // top, not its left, are recorded on every scroll event.
                if (ScrollState.isScrollSaved()) {
                    val topChild = recyclerView.getChildAt(0) ?: return
                    val position = recyclerView.getChildAdapterPosition(topChild)
                    if (position == RecyclerView.NO_POSITION) return
                    ScrollState.saveOffset(topChild.top)
                    ScrollState.savePosition(position)
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        monthList.addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Same position and offset mirroring in the other direction, from months to dates,
                // but without recording anything in ScrollState.
                val topChild = recyclerView.getChildAt(0) ?: return
                val position = recyclerView.getChildAdapterPosition(topChild)
                if (position == RecyclerView.NO_POSITION) return

                val offset = topChild.left
                (dateList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offset)
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        monthList.addItemDecoration(
            StickyHeaderItemDecoration(object : StickyHeaderAdapter {
                // A month-row position counts as a header exactly when DateSelection returns a
                // non-empty month short name for it.
                override fun isHeader(position: Int): Boolean {
                    val currentMonth = DateSelection.getMonthShortName(position)
                    return currentMonth != ""
                }

                // Walks back from position to the nearest header. For example, with headers at 0
                // and 12, position 17 gives 12. If none is found, it returns 0.
                override fun getHeaderPosition(position: Int): Int {
                    // Move backwards until we find a new month
                    if (DateSelection.getMonthShortName(position) != "") {
                        return position
                    }
                    for (i in position downTo 0) {
                        if (DateSelection.getMonthShortName(i) != "") {
                            return i
                        }
                    }
                    // Shouldn't happen, but just in case, return position 0
                    return 0
                }

                @SuppressLint("ResourceType")
                override fun getHeaderLayout(position: Int): Int {
                    return R.layout.item_month_text
                }

                override fun bindHeader(headerView: View?, position: Int) {
                    if (headerView != null) {
                        val monthName = DateSelection.getMonthShortName(position)
                        // Children are scaled before the month text is set, matching what the
                        // month and date view holders do in their init.
                        AccessibilityUtils.scaleChildren(headerView as ViewGroup)
                        headerView.findViewById<TextView>(R.id.month_text)?.text = monthName
                    }
                }
            })
        )
    }

    fun setDateItemClickListener(clickListener: () -> Unit) {
        this.dateItemClickListener = clickListener
    }

    /**
     * Holds one month-name cell per date item, so both lists have the same count and matching
     * positions. That one-to-one match is what lets the scroll listeners copy a position from one
     * list to the other.
     */
    inner class MonthAdapter : RecyclerView.Adapter<MonthAdapter.MonthViewHolder>() {
        inner class MonthViewHolder(private val binding: ItemMonthTextBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                AccessibilityUtils.scaleChildren(itemView as ViewGroup)

            }

            fun bindMonth(date: DatePickerItem) {
                // Uses the item's own index() rather than the adapter position; when DateSelection
                // returns an empty name, the cell shows blank text.
                val monthName = DateSelection.getMonthShortName(date.index())
                binding.monthText.text = monthName
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MonthViewHolder {
            val binding = ItemMonthTextBinding.inflate(LayoutInflater.from(parent.context))
            return MonthViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: MonthViewHolder,
            position: Int
        ) {
            val date = datePickerItems[position]
            holder.bindMonth(date)
        }

        override fun getItemCount(): Int = datePickerItems.size
    }


    /**
     * listener is onItemClick, and it receives the tapped item's index(), not the holder's adapter
     * position.
     */
    inner class DateAdapter(private val listener: (Int) -> Unit) :
        RecyclerView.Adapter<DateAdapter.DateViewHolder>() {
        inner class DateViewHolder(private val binding: ItemDateBinding) :
            RecyclerView.ViewHolder(binding.root) {

            init {
                AccessibilityUtils.scaleChildren(itemView as ViewGroup)
            }

            private fun handleClick(date: DatePickerItem, view: View) {
                listener.invoke(date.index())
            }


            fun bind(date: DatePickerItem) {
                val context = this@DatePickerBar.context
                val day = date.date().dayOfMonth.toString()
                val dayOfWeek = date.date().dayOfWeek.toString().take(3)
                val dayBackground: Drawable? =
                    ContextCompat.getDrawable(context, date.backgroundRes())
                binding.dayText.text = day
                binding.dayText.background = dayBackground

                binding.viewDeskReservationStatusIcon.apply {
                    setStatusIcon(date.deskStatus())
                    val tint = date.deskTint()
                    // The tint is applied only when the item supplies one; a null tint leaves
                    // backgroundTintList untouched.
                    if (tint != null) {
                        backgroundTintList = AppCompatResources.getColorStateList(this.context, tint)
                    }
                }
                binding.viewRoomReservationStatusIcon.apply {
                    setStatusIcon(date.roomStatus())
                    val tint = date.roomTint()
                    if (tint != null) {
                        backgroundTintList = AppCompatResources.getColorStateList(this.context, tint)
                    }
                }
                binding.dayOfWeekText.text = dayOfWeek
                // The click lambda captures the item from this bind, so a recycled holder reports
                // the date it currently shows.
                binding.root.setOnClickListener {
                    handleClick(
                        date,
                        it
                    )
                }
                binding.selectedView.apply {
                    setSelectedIndicator(date.selected(), true)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DateViewHolder {
            val binding = ItemDateBinding.inflate(LayoutInflater.from(parent.context))
            return DateViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: DateViewHolder,
            position: Int
        ) {
            val date = datePickerItems[position]
            holder.bind(date)
        }

        override fun getItemCount(): Int = datePickerItems.size

        /**
         * Clears the selected flag on every item, then sets it at position if that position is in
         * range; a negative or too-large position leaves nothing selected. Callers must notify the
         * adapter themselves to redraw.
         */
        fun selectDate(position: Int) {
            if (datePickerItems.isEmpty()) return
            for (date in datePickerItems)
                date.setSelected(false)
            datePickerItems.getOrNull(position)?.setSelected(true)
        }
    }

    private fun onItemClick(position: Int) {
        if (!userInputEnabled) {
            return
        }
        // DateSelection is updated first, then the pager is moved to the same number, so pager
        // pages must line up with date indices.
        DateSelection.selectDateAtIndex(position)
        viewPager?.setCurrentItem(position, true)
        dateAdapter.selectDate(position)
        // A full refresh is used because both the previously selected cell and the newly selected
        // one change.
        dateAdapter.notifyDataSetChanged()
        dateItemClickListener?.invoke()
    }

    private fun restoreScroll(targetIndex: Int) {
        // Targets the item four places before the index, with the saved offset. For example, index
        // 10 scrolls item 6 to the left edge, which leaves the selected date about five cells in.
        scrollToPosition(targetIndex - 4)
        userScrolling = true
    }

    /**
     * Applies ScrollState's saved offset to the given position, defaulting to ScrollState's
     * default position, and then marks ScrollState as restoring.
     */
    fun scrollToPosition(position: Int = ScrollState.defaultPosition()) {
        val offset = ScrollState.savedOffset()
        (dateList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offset)
        ScrollState.setRestoring(true)
    }

    fun attachViewPager(viewPager: ViewPager2, workspaceKind: WorkspaceKind = WorkspaceKind.DESK) {
        this.viewPager = viewPager
        this.workspaceKind = workspaceKind
    }

    fun setEmptyDateAction(listener: () -> Unit) {
        this.emptyDateAction = listener
    }

    fun setDatePickerItems(datePickerItems: List<DatePickerItem>) {
        // Replaces the list both adapters read and hands it to DateSelection, so selection indices
        // refer to this list.
        this.datePickerItems = datePickerItems
        DateSelection.setDateItems(datePickerItems)
        dateAdapter.notifyDataSetChanged()
        monthAdapter.notifyDataSetChanged()
    }

    fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner) {
        // Each call adds another observer. On every resume it scrolls to the default position; on
        // pause it ends the restoring state and clears userScrolling.
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        scrollToPosition()
                    }

                    Lifecycle.Event.ON_PAUSE -> {
                        ScrollState.setRestoring(false)
                        userScrolling = false
                    }

                    else -> {}
                }
            }
        })
    }

    fun setSelectedDate(skipPagerScroll: Boolean = false) {
        val index = DateSelection.getPosition()
        // A negative position from DateSelection means nothing is selected, so emptyDateAction
        // runs and neither the pager nor the list changes.
        if (index < 0) {
            emptyDateAction()
            return
        }
        if (!skipPagerScroll) {
            // The pager jumps without animation unless skipPagerScroll is set; the marker is
            // redrawn either way.
            viewPager?.setCurrentItem(index, false)
        }
        dateAdapter.selectDate(index)
        dateAdapter.notifyDataSetChanged()

        val handler = Handler(Looper.getMainLooper())
        // The scroll runs 100 ms later on the main thread, after the call that posted it has
        // already returned.
        handler.postDelayed({
            restoreScroll(index)
        }, 100)
    }

    private object EmptyAction : () -> Unit {
        override fun invoke() {
            //Do nothing
            return
        }
    }
}
