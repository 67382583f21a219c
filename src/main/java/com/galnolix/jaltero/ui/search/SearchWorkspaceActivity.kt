/*
 * Runs a workspace search screen that combines workspace-kind tabs, a text search field and a date
 * picker bar linked to a ViewPager2 with one results page per date. The launch intent and the
 * selected company location set the kind and location, which are kept in WorkspaceFilterViewModel
 * along with the search text, selected id and paging counters. Choosing a tab resets paging and
 * refreshes the current page fragment, and typing refreshes that fragment's containers. The pager
 * gets its adapter only once onValueChanged supplies a value, and swiping pages updates the shared
 * DateSelection.
 */
package com.galnolix.jaltero.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import adapter.WorkspaceFragmentAdapter
import app.ui.base.DatePickerBaseActivity
import co.jaltero.databinding.ActivitySearchWorkspaceBinding
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.google.android.material.tabs.TabLayout
import app.evviza.AccessibilityUtils
import extensions.disable
import extensions.enable
import extensions.setTabsVisible
import datepicker.DatePickerItem
import app.state.DateSelection
import app.state.LocationState
import ui.binding.ViewBindingProperty
import app.viewmodel.WorkspaceFilterViewModel
import app.ui.searchworkspace.SearchWorkspaceFragment

class SearchWorkspaceActivity : DatePickerBaseActivity() {

    private val binding: ActivitySearchWorkspaceBinding by ViewBindingProperty(ActivitySearchWorkspaceBinding::class.java)

    private val viewModel: WorkspaceFilterViewModel by viewModels { viewModelFactory }

    /**
     * Lazy, so the adapter is built on first use, with viewModel.page read at that moment.
     */
    private val pagerAdapter: WorkspaceFragmentAdapter by lazy {
        WorkspaceFragmentAdapter(this, viewModel.page)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no extra, the view model keeps its current kind. valueOf throws for a name outside
        // WorkspaceKind, and start() writes kind.name, so the two sides match.
        intent.getStringExtra(ARG_KIND)?.let {
            viewModel.workspaceKind = WorkspaceKind.valueOf(it)
        }

        setSupportActionBar(binding.toolbar)
        AccessibilityUtils.scaleChildren(binding.root)
        setBackButtonVisible(true)

        // setupTabs returns early when no company location is selected, which leaves the tabs as
        // laid out.
        setupTabs()
        setupSearchField()
    }

    override fun onLocaleChanged() {}

    override fun setupContent() {
        binding.datePickerBar.attachViewPager(binding.viewPager)
    }

    override fun initViews() {
        binding.datePickerBar.setLifeCycleOwner(this)
    }

    override fun onReady() {
        binding.datePickerBar.setSelectedDate()
    }

    override fun initListeners() {
        // An empty date list recreates the whole activity.
        binding.datePickerBar.setEmptyDateAction { recreate() }
    }

    override fun getDefaultValue() = viewModel.locationId

    override fun getWorkspaceKind() = viewModel.workspaceKind

    override fun showItems(datePickerItems: List<DatePickerItem>) {
        binding.datePickerBar.setDatePickerItems(datePickerItems)

        // The page count follows the number of date items, so the pager has one page per date.
        pagerAdapter.notifyPageCount(datePickerItems.size)
    }

    override fun onValueChanged(value: Int) {
        viewModel.selectedId = value
        setupPager()
    }

    private fun setupSearchField() {
        binding.searchText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(editable: Editable?) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // The trimmed text is stored before the fragment is told to update, so the
                // fragment reads the new text.
                viewModel.searchText = sequence.toString().trim()

                // Does nothing while no page fragment is found for the current item.
                fragment?.updateContainers()
            }
        })
    }

    private fun resetSearch() {
        viewModel.page = 0
        viewModel.total = 0
    }

    private fun setupTabs() {

        val location = LocationState.getSelectedCompanyLocation() ?: return

        with(binding.tabLayout) {

            val kind = viewModel.workspaceKind

            val total = tabCount

            // Every tab is disabled first, so afterwards only the tabs for what the location
            // offers are enabled.
            for (i in 0 until total) {
                getTabAt(i)?.let { tab ->
                    tab.view?.disable()
                }
            }

            // Counts the enabled tabs. A location with only desks and rooms gives 2, so the tab
            // row is shown; a single kind hides it.
            var visibleTabs = 0

            if (location.hasParkingSpots()) {
                getTabAt(2)?.let { tab ->
                    tab.view?.enable()
                }

                visibleTabs++
            }

            if (location.hasRooms()) {
                getTabAt(1)?.let { tab ->
                    tab.view?.enable()
                }

                visibleTabs++
            }

            if (location.hasDesks()) {
                getTabAt(0)?.let { tab ->
                    tab.view?.enable()
                }

                visibleTabs++
            }

            setTabsVisible(visibleTabs > 1)

            viewModel.workspaceKind = kind

            // Uses the same index mapping as tabSelectedListener (0 desk, 1 room, 2 parking spot).
            // Any other kind falls back to tab 0.
            val i = when (kind) {
                WorkspaceKind.ROOM -> 1
                WorkspaceKind.PARKING_SPOT -> 2
                else -> 0
            }

            // The listener is cleared and added again before select(), so a single listener
            // handles the initial selection, which resets and refreshes the search.
            clearOnTabSelectedListeners()

            addOnTabSelectedListener(tabSelectedListener)

            getTabAt(i)?.select()

            // Set after the tab is selected. getDefaultValue returns this id.
            viewModel.locationId = location.objectId()
        }
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabSelected(tab: TabLayout.Tab?) {

            tab?.let {
                // Page and total are zeroed before the kind changes, so the new search starts from
                // the beginning.
                resetSearch()

                viewModel.workspaceKind = when (tab.position) {
                    0 -> WorkspaceKind.DESK
                    1 -> WorkspaceKind.ROOM
                    2 -> WorkspaceKind.PARKING_SPOT
                    else -> WorkspaceKind.DESK
                }

                showProgressAnimation()

                refresh()
            }
        }
    }

    /**
     * Listener used to handle page change events
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            // Page events that arrive while isReady is false do not change the date selection.
            if (isReady) {
                DateSelection.selectDateAtIndex(position)

                binding.datePickerBar.setSelectedDate(true)
            }
        }
    }

    /**
     * Setup the view pager.
     */
    private fun setupPager() {

        binding.viewPager.apply {

            // A negative DateSelection position is clamped to 0. Passing false jumps to the page
            // without smooth scrolling.
            adapter = pagerAdapter

            (DateSelection.getPosition()).let { currentDateIndex ->
                setCurrentItem(if (currentDateIndex < 0) 0 else currentDateIndex, false)
            }

            registerOnPageChangeCallback(pageChangeListener)
        }
    }

    private val fragment: SearchWorkspaceFragment?
        get() {
            // Looks up the page fragment by the tag "f" plus the current item, e.g. item 3 gives
            // "f3". A missing tag yields null.
            val fragmentClassName = "f" + binding.viewPager.currentItem
            return supportFragmentManager.findFragmentByTag(fragmentClassName)
                    as SearchWorkspaceFragment?
        }

    companion object {

        private const val ARG_KIND = "workplace_kind"

        /**
         * Create the activity intent and start the activity
         *
         * @param context The activity context.
         * @param kind    The type of workspace to be opened
         */
        fun start(context: Context, kind: WorkspaceKind? = null) {

            Intent(context, SearchWorkspaceActivity::class.java).also {

                // Without a kind no extra is added, so onCreate keeps the view model's kind.
                if (null != kind) {
                    it.putExtra(ARG_KIND, kind.name)
                }

                context.startActivity(it)
            }
        }
    }

    /**
     * Yields null, and triggers no search, when no page fragment is found.
     */
    private fun refresh() = fragment?.refreshSearch()
}
