/*
 * Shows workspace search results for an advanced search, one pager page per date, driven by the
 * date picker bar from the base activity. The search object and workspace kind come from the
 * launching intent and are read before super.onCreate runs. The int value reported by the base
 * class then builds the pager adapter. A page-change callback keeps the date bar in step with
 * swipes. Flows from the view models stop the swipe-refresh spinner and push badge counts into two
 * menu decorators, which are kept as fields for that purpose.
 */
package com.galnolix.jaltero.ui.search.results

import app.evviza.AccessibilityUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.DatePickerBaseActivity
import co.jaltero.databinding.ActivityWorkspacesBinding
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.vodafone.officespaces.R
import app.injection.ComponentBuilder
import datepicker.DatePickerItem
import ui.hierarchy.WorkspaceSearchAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.menu.AccountMenuItem
import app.menu.HelpMenuItem
import app.menu.HybridWorkScheduleMenu
import app.menu.InboxMenu
import app.menu.ReservationsMenu
import app.search2.AdvancedSearch
import app.state.DateSelection
import app.state.LocationState
import ui.binding.ViewBindingProperty
import app.viewmodel.WorkspacesActivityViewModel
import app.stickyheaders.WorkspacesListFragment

class SearchResultsActivity : DatePickerBaseActivity() {

    private val viewBindingProperty = ViewBindingProperty<ActivityWorkspacesBinding>(ActivityWorkspacesBinding::class.java)
    private val binding: ActivityWorkspacesBinding by viewBindingProperty

    private val viewModel: WorkspacesActivityViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Assigned in createComponentBuilder and written by the companyInfo collector in initFlows, so
     * they must exist before that flow emits.
     */
    private lateinit var reservationsActivityDecorator: ReservationsMenu
    private lateinit var inboxActivityDecorator: InboxMenu

    /**
     * Stays null when the activity is started without the extra; setupPager then builds no adapter
     * and the pager stays empty.
     */
    private var advancedSearch: AdvancedSearch? = null
    private var workspaceAdapter: WorkspaceSearchAdapter? = null
    /**
     * Defaults to DESK and is replaced by the kind carried in the search, which is what
     * getWorkspaceKind reports.
     */
    private var workspaceKind: WorkspaceKind = WorkspaceKind.DESK

    companion object Launcher {
        /**
         * The extra keys written here must match the ones onCreate reads; a mismatch leaves
         * advancedSearch null.
         */
        fun start(context: Context, advancedSearch: AdvancedSearch, workspaceKind: WorkspaceKind) {
            val intent = Intent(context, SearchResultsActivity::class.java)
            intent.putExtra("ADVANCED_SEARCH", advancedSearch)
            intent.putExtra("WORKPLACE_KIND", workspaceKind)

            context.startActivity(intent)
        }
    }

    override fun showItems(items: List<DatePickerItem>) {
        binding.datePickerBar.setDatePickerItems(items)
    }

    override fun initViews() {
        binding.datePickerBar.setLifeCycleOwner(this)
    }

    override fun onReady() {
        binding.datePickerBar.setSelectedDate()
    }

    override fun setupContent() {
        binding.datePickerBar.attachViewPager(binding.workspaceListViewPager)
    }

    /**
     * The new value is passed straight to the adapter, so each change rebuilds every page rather
     * than updating the current one.
     */
    override fun onValueChanged(newValue: Int) {
        setupPager(newValue)
    }

    /**
     * Locks both controls together, so a swipe cannot move the pager while the date bar is frozen,
     * or the reverse.
     */
    fun setUserInputEnabled(enabled: Boolean) {
        binding.workspaceListViewPager.isUserInputEnabled = enabled
        binding.datePickerBar.userInputEnabled = enabled
    }

    /**
     * Back first leaves invite mode on the visible page and is consumed there; only when no page
     * is in invite mode does the activity close.
     */
    override fun onBackPressed() {
        getCurrentFragment()?.let {
            if (it.isInviteMode()) {
                it.toggleInviteMode()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent.hasExtra("ADVANCED_SEARCH")) {
            advancedSearch = intent.getParcelableExtra("ADVANCED_SEARCH")
            advancedSearch?.let {
                workspaceKind = it.workspaceKind
            }
            // The detailed-search title is set only when the search extra is present.
            setTitle(R.string.action_detailed_search)
        }

        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.tb.toolbar)
        setBackButtonVisible(true)
        AccessibilityUtils.scaleChildren(binding.root)

        initRefreshListeners()

        initFlows()
    }

    override fun onLocaleChanged() {
    }

    override fun initListeners() {
        // With no dates left, the activity is recreated, which reruns onCreate with the same
        // intent.
        binding.datePickerBar.setEmptyDateAction {
            recreate()
        }
    }

    private fun initFlows() {
        lifecycleScope.launch {
            // The collectors are cancelled when the activity drops below STARTED and relaunched
            // when it returns, so badges refresh after each restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.stopSwipeRefreshEvents.collect {
                        binding.swipeRefreshLayout.isRefreshing = false
                    }
                }
                launch {
                    inboxViewModel.companyInfo.collectLatest { info ->
                        reservationsActivityDecorator.reservationCount = info.reservationCount
                        inboxActivityDecorator.unreadCount = info.notificationCount
                        // The decorators only hold the counts; invalidating the menu makes them
                        // redraw with the new numbers.
                        invalidateOptionsMenu()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateCompanyId()
    }

    private fun initRefreshListeners() {
        binding.swipeRefreshLayout.apply {
            // Returning false means the drag is not consumed here.
            setOnDragListener { _, _ -> false }

            setOnRefreshListener {
                // A pull-to-refresh reloads only the page being shown; the spinner is cleared
                // later by stopSwipeRefreshEvents.
                getCurrentFragment()?.reloadWorkspaces()
            }
        }
    }

    /**
     * Id of the currently selected location, if any
     */
    override fun getDefaultValue(): Int? = LocationState.getSelectedLocation()?.objectId()

    /**
     * Each decorator wraps the one before it: base, reservations, inbox, account, hybrid schedule,
     * then help as the outermost, which is returned.
     */
    override fun createComponentBuilder(): ComponentBuilder {

        val componentBuilder = super.createComponentBuilder()

        // Reservation menu
        reservationsActivityDecorator = ReservationsMenu(componentBuilder, this, jalteroData)

        // Inbox menu
        inboxActivityDecorator = InboxMenu(reservationsActivityDecorator, this)

        // User profile menu
        val userProfileMenuDecorator = AccountMenuItem(inboxActivityDecorator, this)

        // Hybrid work schedule menu
        val hybridWorkDecorator = HybridWorkScheduleMenu(userProfileMenuDecorator, this)

        // Help menu
        return HelpMenuItem(hybridWorkDecorator, this)
    }

    private fun getCurrentFragment(): WorkspacesListFragment? {
        // The lookup uses the "f" + item id tag that ViewPager2's fragment adapter gives its
        // pages, so it finds the current page only while item ids equal positions; a missing page
        // yields null.
        var result = supportFragmentManager.findFragmentByTag("f" + binding.workspaceListViewPager.currentItem)
        return result as WorkspacesListFragment?
    }

    private val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Ignores selections made before the base class is ready, such as the initial
            // setCurrentItem in setupPager.
            if(!isReady) {
                return
            }
            // A swipe to position 3 selects the fourth date and moves the date bar to match.
            DateSelection.selectDateAtIndex(position)
            binding.datePickerBar.setSelectedDate(true)
        }
    }

    override fun getWorkspaceKind(): WorkspaceKind {
        return workspaceKind
    }

    private fun setupPager(newValue: Int) {
        advancedSearch?.let {
            workspaceAdapter = WorkspaceSearchAdapter(this, newValue, it.workspaceKind, searchFilter = it) {

            }

            binding.workspaceListViewPager.apply {
                adapter = workspaceAdapter
                val base = DateSelection.getPosition()
                // A negative stored position, for example -1 when nothing is chosen, falls back to
                // page 0; the jump is not animated.
                setCurrentItem(if (base < 0) 0 else base, false)
                registerOnPageChangeCallback(pageChangeCallback)
            }
        }
    }
}
