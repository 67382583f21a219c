/*
 * Shows a swipeable, date-paged list of workspaces of one kind for the selected company location,
 * with filter chips, pull-to-refresh, a search action and a chain of toolbar menu decorators.
 * onCreate reads the workspace kind before the base setup runs, then wires the views and observers
 * and handles any shared link or focus request in the intent. For a shared link, the code goes to
 * the view model, whose loading result sets locationAvailable and sharedLocationPath before the
 * data is reloaded. When a value change arrives, the pager adapter is built; swiping a page
 * selects the matching date and reloads that page's fragment. A workspace id to focus is kept in
 * focusWorkspaceId and used once, in onResume or one second after onNewIntent, then reset to -1.
 */
package com.galnolix.jaltero.ui.workspaces

import app.viewmodel.WorkspacesActivityViewModel
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import co.jaltero.databinding.ActivityWorkspacesBinding
import com.galnolix.jaltero.data.model.CompanyLocation
import com.galnolix.jaltero.data.model.Workspace
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.data.model.titleRes
import com.galnolix.jaltero.data.preference.IOTPreferences
import com.galnolix.jaltero.ui.location.LocationsActivity
import com.galnolix.jaltero.ui.search.SearchWorkspaceActivity
import com.vodafone.officespaces.R
import ui.hierarchy.WorkspaceFilterAdapter
import ui.hierarchy.WorkspaceSearchAdapter
import analytics.AnalyticsTracker
import app.ui.base.DatePickerBaseActivity
import ui.binding.ViewBindingProperty
import datepicker.DatePickerItem
import app.injection.ComponentBuilder
import app.menu.AccountMenuItem
import app.menu.HelpMenuItem
import app.menu.InboxMenu
import app.menu.ReservationsMenu
import menu.SettingsMenu
import app.search2.WorkspaceFilter
import logging.Logger
import pager.syncWithRefreshLayout
import app.state.DateSelection
import app.state.LocationState
import app.evviza.AccessibilityUtils
import app.stickyheaders.WorkspacesListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WorkspacesActivity : DatePickerBaseActivity() {
    private val binding by ViewBindingProperty(ActivityWorkspacesBinding::class.java)

    /**
     * Built through the viewModelFactory provided by the base activity.
     */
    private val viewModel: WorkspacesActivityViewModel by viewModels { viewModelFactory }

    /**
     * Replaced by a new adapter on every setupViewPager call, and null until the first call.
     */
    private var pagerAdapter: WorkspaceSearchAdapter? = null

    /**
     * Both decorators are assigned in createComponentBuilder, and the companyInfo collector in
     * initFlows writes badge counts into them, so that assignment must happen before the collector
     * runs.
     */
    private lateinit var reservationsActivityDecorator: ReservationsMenu
    private lateinit var inboxActivityDecorator: InboxMenu

    /**
     * Ignored while isReady is false, which onPause sets. Otherwise the page position becomes the
     * selected date index, the bar is marked, and the visible page is reloaded.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (!isReady) return
            DateSelection.selectDateAtIndex(position)
            binding.datePickerBar.setSelectedDate(true)
            reloadCurrentPage()
        }
    }

    /**
     * Gates showItems, onReady and onValueChanged. It is true at creation only if a location is
     * already selected, and it is set to true after a shared-link lookup.
     */
    private var locationAvailable = false
    /**
     * Set only in onNewIntent, and read by onBackPressed to decide whether a pending location
     * selection is applied.
     */
    private var newIntentReceived = false
    /**
     * True only for ACTION_VIEW intents. It makes back navigation open LocationsActivity and makes
     * setupSearchFilter do nothing.
     */
    private var isSharedLink = false
    /**
     * Passed to the pager adapter. It stays null unless a shared-link lookup has finished.
     */
    private var sharedLocationPath: String? = null

    private var workspaceKind: WorkspaceKind = WorkspaceKind.DESK

    /**
     * Stays empty when the intent has neither a SHARE_DATE extra nor a date query parameter.
     */
    private var shareDate = ""
    /**
     * -1 means no pending focus. Each consumer resets it to -1 so that a focus request runs only
     * once.
     */
    private  var focusWorkspaceId: Long = -1L

    override fun getWorkspaceKind() = workspaceKind

    override fun onLocaleChanged() {}

    override fun initListeners() {
        // An empty date choice rebuilds the whole activity.
        binding.datePickerBar.setEmptyDateAction {
            recreate()
        }
    }

    override fun initViews() {
        binding.datePickerBar.setLifeCycleOwner(this)
    }

    /**
     * The collectors run only while the activity is at least STARTED. They are cancelled on stop
     * and relaunched on the next start.
     */
    private fun initFlows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.stopSwipeRefreshEvents.collect {
                        binding.swipeRefreshLayout.isRefreshing = false
                    }
                }

                launch {
                    // collectLatest drops the handling of an older companyInfo when a newer one
                    // arrives. invalidateOptionsMenu makes the new badge counts show.
                    inboxViewModel.companyInfo.collectLatest { companyInfo ->

                        reservationsActivityDecorator.reservationCount = companyInfo.reservationCount
                        inboxActivityDecorator.unreadCount = companyInfo.notificationCount
                        invalidateOptionsMenu()
                    }
                }

                // Both team and main filter events rebuild the filter adapter from the view
                // model's current lists.
                launch {
                    viewModel.teamFilterEvents.collect {
                        setupAdapter()
                    }
                }

                launch {
                    viewModel.mainFilterEvents.collect {
                        setupAdapter()
                    }
                }
            }
        }
    }

    override fun showItems(items: List<DatePickerItem>) {
        // Date items are dropped until a location is known.
        if (locationAvailable)
            binding.datePickerBar.setDatePickerItems(items)
    }


    private fun storeFocusWorkspace(intent: Intent) {
        // Overwrites any earlier value. A missing extra gives -1.
        focusWorkspaceId = intent.getLongExtra("EXTRA_FOCUS_WORKSPACE", -1)
    }

    private fun readWorkspaceKindExtra(intent: Intent) {
        // The kind stays at its current value, DESK by default, when the extra is absent.
        if (intent.extras?.containsKey(EXTRA_WORKSPACE_KIND) == true) {
            workspaceKind = intent.extras?.getSerializable(EXTRA_WORKSPACE_KIND) as WorkspaceKind
        }
    }

    override fun onReady() {
        if (locationAvailable) {
            binding.datePickerBar.setSelectedDate()
        }
    }


    override fun setupContent() {
        binding.datePickerBar.attachViewPager(binding.workspaceListViewPager)
    }

    override fun onValueChanged(value: Int) {
        // The value becomes the start position given to a newly built pager adapter.
        if (locationAvailable) setupViewPager(value)
    }

    private fun updateTitle() {
        title = getString(workspaceKind.titleRes())
    }

    fun updateToolbarTitle() {
        title = resources.getString(workspaceKind.titleRes())
    }

    /**
     * Checks run in this order. An active invite mode is left first and consumes the back press.
     * Then, after onNewIntent with a manually set date, the pending location is applied and the
     * reservations flag is saved. Finally, shared links go to LocationsActivity instead of normal
     * back navigation.
     */
    override fun onBackPressed() {
        val currentFragment = getCurrentFragment()
        if (currentFragment?.isInviteMode() == true) {
            toggleInviteMode()
            return
        } else {
            if(newIntentReceived){
                if(DateSelection.isManuallySet()){
                    LocationState.applyPendingSelection()
                    DateSelection.clearManualFlag()
                    val preferences = jalteroData.preferences
                    preferences?.putBoolean("should_show_reservations", true)
                }

            }
            if (isSharedLink) {
                val selectedLocation: CompanyLocation? = LocationState.getSelectedCompanyLocation()
                AnalyticsTracker.trackShareClosed(selectedLocation?.objectId(), workspaceKind)
                // TaskStackBuilder starts LocationsActivity as the root of a new task, so back
                // leads there rather than to whatever opened the link.
                val taskStackBuilder = TaskStackBuilder.create(this)
                taskStackBuilder.addNextIntent(Intent(this, LocationsActivity::class.java))
                taskStackBuilder.startActivities()
                finish()
                return
            }
            super.onBackPressed()

        }
    }

    /**
     * Retries every 10 ms, up to 100 attempts (about one second), until the current page fragment
     * is found. After that it stops without scrolling. For example, if the fragment appears on try
     * 3, the scroll id is set after about 30 ms.
     */
    private fun scrollToWorkspaceId(workspaceId: Long, tryNumber: Int = 0) {

        val currentFragment = this.supportFragmentManager.findFragmentByTag(
            "f" + binding.workspaceListViewPager.currentItem
        ) as WorkspacesListFragment?

        if (currentFragment == null) {
            // The page fragment may not be attached yet, so retry shortly.
            if (tryNumber < 100) {
                lifecycleScope.launch(Dispatchers.Main) {

                    Logger.log("currentfragment was null. trying again is 10ms. trynumber $tryNumber")
                    delay(10)
                    scrollToWorkspaceId(workspaceId, tryNumber + 1)
                }
            }
            return
        }

        // The fragment keeps the id and does the scroll itself.
        currentFragment.setPendingScrollId(workspaceId)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opening search still falls through to super, whose result is returned.
            R.id.action_search -> {
                openSearch()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun openSearch() {
        SearchWorkspaceActivity.start(this, workspaceKind)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Every item is made visible except action_logout, which keeps whatever visibility it
        // already had.
        for (i in 0 until menu.size()) {
            val mi = menu.getItem(i)

            if (mi.getItemId() == R.id.action_logout) {
                continue
            }
            mi.setVisible(true)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun getDefaultValue(): Int? {
        // The selected location's objectId, or null when no location is selected.
        return LocationState.getSelectedCompanyLocation()?.objectId()
    }

    override fun onResume() {
        // After refreshing the date picker and filters, either the pending focus is scrolled to or
        // the visible page is reloaded, never both.
        super.onResume()

        datePickerViewModel.refreshScreen(workspaceKind, getDefaultValue())
        setupSearchFilter()
        scrollToPendingFocus()
        updateCompanyId()
    }

    /**
     * Uses the pending id once. For example, with id 42 it scrolls to 42 and resets to -1, so the
     * next resume only reloads.
     */
    private fun scrollToPendingFocus() {
        val workspaceId = focusWorkspaceId
        if (workspaceId != -1L) {
            scrollToWorkspaceId(workspaceId)
            focusWorkspaceId = -1L
        } else {
            reloadCurrentPage()
        }
    }

    fun reloadCurrentPage() {
        // Does nothing when the page fragment for the current item is not attached yet.
        val currentFragment = supportFragmentManager
            .findFragmentByTag("f" + binding.workspaceListViewPager.currentItem) as WorkspacesListFragment?
        currentFragment?.reloadWorkspaces()
    }

    override fun onPause() {
        super.onPause()
        // Keeps pageChangeCallback from acting on page changes while paused.
        isReady = false
    }

    // ViewPager2's fragment adapter tags each page fragment as "f" + position.
    private fun getCurrentFragment(): WorkspacesListFragment? {
        return supportFragmentManager
            .findFragmentByTag("f" + binding.workspaceListViewPager.currentItem) as WorkspacesListFragment?
    }

    /**
     * Re-reads the kind and focus id and retitles the screen. The date picker limits, the pager
     * attachment and the delayed focus are updated only when the date was set manually.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        newIntentReceived = true
        readWorkspaceKindExtra(intent)
        readWorkspaceFromIntent(intent)

        updateTitle()
        if (DateSelection.isManuallySet()) {
            val idToken: String = jalteroData.preferences.idToken
            // The max-days lookup is made only with a non-blank idToken.
            if (!idToken.isBlank()) {
                datePickerViewModel.getMaxDaysInTheFuture(getWorkspaceKind(), getDefaultValue())
            }

            setupContent()

            val mainHandler = Handler(Looper.getMainLooper())

            // Focusing runs one second later with this intent, not through onResume.
            mainHandler.postDelayed({
                focusWorkspaceAfterDelay(intent, this)
            }, 1000)
        }
    }

    /**
     * Re-reads the focus id from the intent and removes the extra, so a later read of the same
     * intent gives -1. Without an id, the page is reloaded instead. With one, the fragment gets
     * the pending id and a scheduled scroll, and the id is then reset.
     */
    private  fun focusWorkspaceAfterDelay( intent: Intent, activity : WorkspacesActivity) {
        activity.storeFocusWorkspace(intent)
        intent.removeExtra("EXTRA_FOCUS_WORKSPACE")
        val currentFragment = activity.supportFragmentManager
            .findFragmentByTag("f" + activity.binding.workspaceListViewPager.currentItem) as WorkspacesListFragment?
        if(activity.focusWorkspaceId == -1L){
            currentFragment?.reloadWorkspaces()
            return
        }

        currentFragment
            ?.setPendingScrollId(activity.focusWorkspaceId)
        currentFragment?.scheduleScroll()
        activity.focusWorkspaceId = -1L
    }

    private fun readWorkspaceFromIntent(intent: Intent) {
        storeFocusWorkspace(intent)

        // EXTRA_WORKSPACE is read only when a focus id is present.
        if (focusWorkspaceId != -1L) {

            val workspace: Workspace? = intent.getParcelableExtra("EXTRA_WORKSPACE")
            workspace?.let {
                removeWorkspaceFromPreferences(workspace)
            }
        }
    }

    /**
     * Removes the workspace's zone id, and its floor id when not null, from the saved floors, then
     * writes the set back. For example, saved {7, 12} with zone 7 and floor 12 becomes {}.
     */
    private fun removeWorkspaceFromPreferences(workspace: Workspace) {
        val prefs = IOTPreferences(this)
        val savedFloors = prefs.getSavedFloors()

        if (savedFloors.contains(workspace.zoneId())) {
            savedFloors.remove(workspace.zoneId())
        }

        if (workspace.floorId() != null && savedFloors.contains(workspace.floorId()) == true) {
            savedFloors.remove(workspace.floorId())
        }
        prefs.setSavedFloors(savedFloors)
    }

    private fun toggleInviteMode() {

        getCurrentFragment()?.toggleInviteMode();

    }

    /**
     * Builds a new filter adapter from the view model's current main and secondary filters. Clicks
     * go back to the view model, whose events rebuild this adapter again.
     */
    private fun setupAdapter() {
        val filterAdapter = WorkspaceFilterAdapter(
            { mainFilterItem ->
                viewModel.selectMainFilter(mainFilterItem)
            },
            { teamItem ->
                viewModel.onTeamFilterSelected(teamItem)
            },
            viewModel.secondaryFilters,
            viewModel.mainFilters
        )

        binding.rvFilters.adapter = filterAdapter
        setProgressVisible(false)
    }

    private fun setupSearchFilter() {
        // Shared links skip filter loading.
        if (isSharedLink) {
            return
        }
        // The filter is chosen only once per view model: from EXTRA_FILTER_ON_OPEN, which must
        // hold a FilterType name, or ALL when that extra is absent.
        if (viewModel.selectedFilter == null) {
            viewModel.selectedFilter =
                WorkspaceFilter.FilterType.valueOf(
                    intent?.getStringExtra(
                        EXTRA_FILTER_ON_OPEN
                    ) ?: "ALL"
                )
        }

        lifecycleScope.launch {
            viewModel.loadMainFilterItems(
                workspaceKind,
                LocationState.getSelectedCompanyLocation(),
                viewModel.selectedFilter
            )
        }
    }

    /**
     * A pull reloads the visible page. The spinner is cleared by stopSwipeRefreshEvents in
     * initFlows.
     */
    private fun setupRefreshLayout() {
        val refreshLayout = binding.swipeRefreshLayout
        refreshLayout.setOnDragListener { _, _ -> false }
        refreshLayout.setOnRefreshListener {
            getCurrentFragment()?.reloadWorkspaces()
        }
    }

    private fun setupViewPager(position: Int) {
        // The quick search type comes from the selected filter, or ALL when none is set.
        pagerAdapter = WorkspaceSearchAdapter(
            this,
            position,
            workspaceKind,
            sharedLocationPath,
            quickSearchType = viewModel.selectedFilterLiveData.value?.quickSearchType ?: WorkspaceFilter.FilterType.ALL
            ) { isVisible ->  setProgressVisible(isVisible)  }



        val viewPager = binding.workspaceListViewPager
        viewPager.adapter = pagerAdapter

        // A negative stored position falls back to page 0. The jump is not animated.
        val selectedDate = DateSelection.getPosition()
        viewPager.setCurrentItem(if (selectedDate >= 0) selectedDate else 0, false)

        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        syncWithRefreshLayout(binding.workspaceListViewPager, binding.swipeRefreshLayout)
    }

    /**
     * Swiping and the date bar are enabled or disabled together.
     */
    fun setPagerInteractionEnabled(enabled: Boolean) {
        binding.workspaceListViewPager.isUserInputEnabled = enabled
        binding.datePickerBar.userInputEnabled = enabled
    }

    /**
     * Only ACTION_VIEW intents count as shared links. The link's last path segment, the shared
     * workspace codes, is handed to the view model, and its result comes back through loading. The
     * date comes from the SHARE_DATE extra or else the link's date parameter.
     */
    private fun readShareIntent() {
        val action = intent.action

        // Any other action leaves isSharedLink false.
        if (Intent.ACTION_VIEW != action) return

        isSharedLink = true
        val shareUri = intent.data
        // The SHARE_DATE extra takes priority over the link's date parameter.
        shareDate = intent.getStringExtra(SHARE_DATE) ?: shareUri?.getQueryParameter("date").orEmpty()
        val workspaceCode = shareUri?.lastPathSegment

        viewModel.onWorkspaceCodeChanged(workspaceCode)
    }

    /**
     * Called with each loading value from the view model. After a 500 ms delay it marks the
     * location as available and sets the shared path, applies the shared date, refreshes the date
     * limits and reloads the data.
     */
    private fun handleRetrieveLocationFromShare(it: Boolean) {
        lifecycleScope.launch {
            delay(500)
            locationAvailable = true
            // When the location lookup fails, the "NO_LOCATION" marker is passed to the pager in
            // place of a path. On success, the ";" separators of the shared codes are turned into "/".
            sharedLocationPath = if (it) {
                val selectedLocation: CompanyLocation? =
                    LocationState.getSelectedCompanyLocation()
                AnalyticsTracker.trackShareOpened(selectedLocation?.objectId(), workspaceKind)
                val data = intent.data
                data?.lastPathSegment?.replace(";", "/")
            } else {
                "NO_LOCATION"
            }
            // The shared date is set before the limits fetch and reloadData, so the reload uses
            // it.
            DateSelection.setSelectedDateString(shareDate)
            datePickerViewModel.getMaxDaysInTheFuture(getWorkspaceKind(), getDefaultValue())
            reloadData()
        }
    }

    private fun observeLocationLoaded() {
        // Every emitted value is handled, so a false value also sets the path to NO_LOCATION.
        viewModel.loading.observe(this, ::handleRetrieveLocationFromShare)
    }

    override fun createComponentBuilder(): ComponentBuilder {
        // Each decorator wraps the previous one: base, reservations, inbox, settings, account,
        // then help as the outermost. References to the reservations and inbox decorators are kept
        // for badge updates.
        val baseDecorator = super.createComponentBuilder()
        val reservationsDecorator = ReservationsMenu(baseDecorator, this, jalteroData)
        reservationsActivityDecorator = reservationsDecorator
        val inboxDecorator = InboxMenu(reservationsDecorator, this)
        inboxActivityDecorator = inboxDecorator
        val logoutDecorator = SettingsMenu(inboxDecorator, this)
        val toolbarDecorator = AccountMenuItem(logoutDecorator, this)
        return HelpMenuItem(toolbarDecorator, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The progress bar, locationAvailable and the workspace kind are set before
        // super.onCreate, so getWorkspaceKind already returns the intent's kind during the base
        // setup.
        setProgressBar(binding.tb.progressBar)
        locationAvailable = LocationState.getSelectedCompanyLocation() != null

        readWorkspaceKindExtra(intent)
        super.onCreate(savedInstanceState)


        setSupportActionBar(binding.tb.toolbar)
        setBackButtonVisible(true)

        AccessibilityUtils.scaleChildren(binding.root)
        updateTitle()
        setupRefreshLayout()
        observeLocationLoaded()
        initFlows()

        readWorkspaceFromIntent(getIntent())
        // The share intent is read last, after the loading observer is registered.
        readShareIntent()
    }

    companion object {
        private const val EXTRA_WORKSPACE_KIND = "EXTRA_WORKSPACE_KIND"
        private const val EXTRA_FOCUS_WORKSPACE = "EXTRA_FOCUS_WORKSPACE"
        private const val EXTRA_WORKSPACE = "EXTRA_WORKSPACE"
        private const val EXTRA_FILTER_ON_OPEN = "EXTRA_FILTER_ON_OPEN"
        private const val SHARE_DATE = "SHARE_DATE"

        /**
         * Optional values are added only when not null. The filter is stored as its enum name to
         * match valueOf in setupSearchFilter, and the kind as a Serializable to match
         * readWorkspaceKindExtra.
         */
        fun createIntent(
            context: Context,
            workspaceKind: WorkspaceKind,
            focusWorkspaceId: Long?,
            workspace: Workspace?,
            filterOnOpen: WorkspaceFilter.FilterType?
        ): Intent {
            val intent = Intent(context, WorkspacesActivity::class.java)
            intent.putExtra(EXTRA_WORKSPACE_KIND, workspaceKind)
            if (focusWorkspaceId != null) {
                intent.putExtra(EXTRA_FOCUS_WORKSPACE, focusWorkspaceId)
            }
            if (workspace != null) {
                intent.putExtra(EXTRA_WORKSPACE, workspace)
            }
            if (filterOnOpen != null) {
                intent.putExtra(EXTRA_FILTER_ON_OPEN, filterOnOpen.name)
            }
            return intent
        }

        /**
         * No action is set, so readShareIntent returns early for this intent: isSharedLink stays
         * false and SHARE_DATE is never read.
         */
        fun createShareIntent(
            context: Context,
            workspaceKind: WorkspaceKind,
            shareDate: String
        ): Intent {
            val intent = Intent(context, WorkspacesActivity::class.java)
            intent.putExtra(EXTRA_WORKSPACE_KIND, workspaceKind)
            intent.putExtra(SHARE_DATE, shareDate)
            return intent
        }
    }
}
