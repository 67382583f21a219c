/*
 * Shows team members in a pager with one page per date, a team filter strip above it, and an
 * options menu built from chained menu decorators. The pager adapter is built in onValueChanged,
 * the date picker base hook. After that, page swipes write the selected index into DateSelection
 * and the date bar. A location id from the launching Intent is held until the pager exists, and
 * then the current page's fragment is asked to scroll to it. Pull-to-refresh asks that fragment to
 * reload, and the spinner stops when the view model emits a refresh event.
 */
package com.galnolix.jaltero.ui.teammember

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.DatePickerBaseActivity
import co.jaltero.databinding.ActivityTeamMembersBinding
import com.galnolix.jaltero.data.model.WorkspaceKind
import app.team.TeamFilterAdapter
import app.team.TeamMemberPagerAdapter
import com.vodafone.officespaces.R
import app.menu.AccountMenuItem
import app.menu.HelpMenuItem
import app.menu.HybridWorkScheduleMenu
import app.menu.InboxMenu
import app.menu.ReservationsMenu
import app.injection.ComponentBuilder
import pager.syncWithRefreshLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import datepicker.DatePickerItem
import app.state.DateSelection
import app.state.LocationState
import app.evviza.AccessibilityUtils
import app.evviza.gone
import ui.binding.ViewBindingProperty
import app.viewmodel.TeamMembersViewModel

class TeamMembersActivity :
    DatePickerBaseActivity() {
    
    companion object {
        private const val EXTRA_FOCUSED_LOCATION = "EXTRA_FOCUSED_LOCATION"

        /**
         * An empty id means no location is focused, because setUpViewPager scrolls only when the
         * id is not blank.
         */
        fun start(context: Context, focusedLocationId: String = "") {
            context.startActivity(Intent(context, TeamMembersActivity::class.java)
                .apply {
                    putExtra(EXTRA_FOCUSED_LOCATION, focusedLocationId)
                }
            )
        }
    }

    private lateinit var reservationsActivityDecorator: ReservationsMenu
    private lateinit var inboxActivityDecorator: InboxMenu

    /**
     * Guards setUpViewPager, so only the first onValueChanged builds the adapter and later values
     * never change the page it started with.
     */
    private var pagerInitialized = false

    /**
     * Wraps the base builder in layers, with reservations innermost and help outermost. initFlows
     * writes counts into the reservations and inbox layers held in the lateinit fields, so those
     * fields must be assigned before its collector emits, or the access throws.
     */
    override fun createComponentBuilder(): ComponentBuilder {
        val builder = super.createComponentBuilder()
        reservationsActivityDecorator = ReservationsMenu(builder, this, jalteroData)
        inboxActivityDecorator = InboxMenu(reservationsActivityDecorator, this)
        val accountDecorator = AccountMenuItem(inboxActivityDecorator, this)
        val hybridWorkScheduleDecorator =
            HybridWorkScheduleMenu(accountDecorator, this)
        return HelpMenuItem(hybridWorkScheduleDecorator, this)
    }
    
    private val binding by ViewBindingProperty(ActivityTeamMembersBinding::class.java)
    private val viewModel: TeamMembersViewModel by viewModels {
        viewModelFactory
    }
    /**
     * The last value given to onValueChanged. onResume refreshes the date picker only while this
     * is still 0 and no adapter is set.
     */
    private var selectedTab = 0

    private fun onTeamsFilterClicked(item: TeamFilterAdapter.TeamFilterItem) {
        viewModel.applyFilter(item)
    }

    private fun setUpViewPager(page: Int) {
        if (pagerInitialized) return
        pagerInitialized = true

        val pagerAdapter = TeamMemberPagerAdapter(
            this,
            page,
            { visible ->
                setProgressVisible(visible)
            }
        )
        binding.viewPager.adapter = pagerAdapter
        val position = DateSelection.getPosition()
        // A negative position, meaning no date is selected yet, falls back to page 0. Passing
        // false jumps to the page without animating.
        binding.viewPager.setCurrentItem(if (position < 0) 0 else position, false)
        // The callback is registered after the initial jump, so that jump does not go through
        // onPageSelected and write back into DateSelection.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        if (focusedLocationId.isNotBlank()) {
            scrollToLocation(focusedLocationId)
            // The id is used only once; clearing it keeps it from being applied again.
            focusedLocationId = ""
        }

        syncWithRefreshLayout(binding.viewPager, binding.swipeRefreshLayout)
    }

    private var focusedLocationId: String = ""
    
    // Retries every 10 ms until the current page's fragment is available
    private fun scrollToLocation(id: String, attempt: Int = 0) {
        val scrolled = findCurrentFragment()?.scrollToLocation(id)
        // A null result means the current page's fragment is not found yet. With 100 attempts 10
        // ms apart, the scroll is retried for about one second and then given up silently.
        if (scrolled == null && attempt < 100) {
            lifecycleScope.launch {
                delay(10)
                scrollToLocation(id, attempt + 1)
            }
        }
    }
    
    private fun setUpTeamsFiltersRecyclerView() {
        lifecycleScope.launch {
            val teams = viewModel.fetchTeams()
            TeamFilterAdapter(
                jalteroData,
                teams,
                ::onTeamsFilterClicked
            )
                .also { binding.filtersRecyclerView.adapter = it }

            ViewCompat.setNestedScrollingEnabled(binding.filtersRecyclerView, true)
            // Starts the filter strip scrolled to the index the view model picks from the fetched
            // list.
            binding.filtersRecyclerView.scrollToPosition(viewModel.findTeamIndex(teams))
            // The filter is hidden when the only team offered is the user's own, since there is
            // nothing else to choose.
            if (teams.size == 1 && teams[0].isMyTeam()) {
                binding.filtersRecyclerView.gone()
            }
        }
    }
    
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Ignores page changes that arrive before the base activity reports it is ready, so
            // early layout does not overwrite the stored date.
            if (!isReady) return
            DateSelection.selectDateAtIndex(position)
            binding.datePickerBar.setSelectedDate(true)
        }
    }
    
    private fun findCurrentFragment(): TeamMembersFragment? {
        val fragment = supportFragmentManager
            .findFragmentByTag("f${binding.viewPager.currentItem}")
        return fragment as TeamMembersFragment?
    }
    
    private fun setUpRefreshLayout() {
        with(binding.swipeRefreshLayout) {
            // Drag events are not consumed here
            setOnDragListener { v, event ->
                false
            }
            setOnRefreshListener { onRefresh() }
        }
    }
    
    private fun onRefresh() {
        // The spinner is shown here and is cleared by the refreshEvents collector in initFlows.
        setProgressVisible(true)
        findCurrentFragment()?.refreshMembers()
    }
    
    @SuppressLint("MissingSuperCall", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbarBinding.toolbar)
        setProgressBar(binding.toolbarBinding.progressBar)
        AccessibilityUtils.scaleChildren(binding.root)
        setBackButtonVisible(true)
        setUpRefreshLayout()
        setUpTeamsFiltersRecyclerView()
        initFlows()
        title = getString(R.string.teams)
        
        // ✅ بنستقبل الـid من الـIntent
        focusedLocationId = intent?.getStringExtra(EXTRA_FOCUSED_LOCATION).orEmpty()
    }
    
    override fun onResume() {
        super.onResume()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        LocationState.clearSelection()
        updateCompanyId()
        // The picker is refreshed only before any date has produced a pager, so returning to a
        // screen that is already set up keeps its pages.
        if (binding.viewPager.adapter == null && selectedTab == 0) {
            datePickerViewModel.refreshScreen(getWorkspaceKind(), getDefaultValue())
        }
    }

    override fun showItems(datePickerItems: List<DatePickerItem>) {
        binding.datePickerBar.setDatePickerItems(datePickerItems)
    }

    override fun initViews() {
        binding.datePickerBar.setLifeCycleOwner(this)
    }

    override fun onLocaleChanged() {
        title = getString(R.string.teams)
    }

    override fun initListeners() {
        binding.datePickerBar.setEmptyDateAction {
            // With no dates to show, the activity is rebuilt from scratch.
            recreate()
        }
    }

    fun menuResId(): Int? = null

    private fun initFlows() {
        lifecycleScope.launch {
            // Both collectors run only while the activity is at least started. They are cancelled
            // on stop and relaunched on start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.refreshEvents.collect {
                        binding.swipeRefreshLayout.isRefreshing = false
                    }
                }
                launch {
                    // Each company update pushes the reservation and notification counts into the
                    // decorators, and invalidateOptionsMenu redraws the menu with them.
                    inboxViewModel.companyInfo.collectLatest {
                        reservationsActivityDecorator.reservationCount = it.reservationCount
                        inboxActivityDecorator.unreadCount = it.notificationCount
                        invalidateOptionsMenu()
                    }
                }
            }
        }
    }

    override fun setupContent() {
        binding.datePickerBar.attachViewPager(binding.viewPager)
    }

    override fun onReady() {
        binding.datePickerBar.setSelectedDate()
    }

    override fun getWorkspaceKind(): WorkspaceKind = WorkspaceKind.DESK

    override fun getDefaultValue(): Int? = null


    override fun onValueChanged(date: Int) {
        // The same value serves as the remembered tab and as the pager's first page. For example,
        // 3 builds the adapter at page 3 the first time only.
        selectedTab = date
        setUpViewPager(date)
    }
}
