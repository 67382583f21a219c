/*
 * Hosts the locations screen: a date-picker bar attached to a ViewPager2 of LocationsFragment
 * pages, a horizontal filter list, a company logo and a chain of options-menu decorators. onCreate
 * either hands off to onboarding or loads the logo, wires the toolbar, starts the flow collectors
 * and sets up a position provider. View-model flows then drive the screen while it is started:
 * update dialogs, inbox and reservation counts, the filter index pushed to live pages, filter
 * rebuilds and logo reloads. The base class reports the page count through onValueChanged, which
 * builds the pager. onResume reloads filters and company info, handles notification extras and
 * room mode, and starts a one-shot position fix.
 */
package com.galnolix.jaltero.ui.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.DatePickerBaseActivity
import ui.binding.ViewBindingProperty
import co.jaltero.databinding.ActivityLocationsBinding
import com.bumptech.glide.Glide
import com.galnolix.jaltero.data.model.Company
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.data.model.network.AppUpdateInfo
import com.galnolix.jaltero.ui.onboarding.OnboardingActivity
import com.galnolix.jaltero.ui.workspaces.detail.WorkspaceDetailActivity
import com.galnolix.jaltero.ui.workspaces.detail.DetailMode
import com.quadarix.core.MPPositionProvider
import com.quadarix.core.MPPositionResultInterface
import com.quadarix.core.OnPositionUpdateListener
import com.vodafone.officespaces.R
import app.injection.ComponentBuilder
import datepicker.DatePickerItem
import events.DialogEvent
import app.filter.FilterAdapter
import app.filter.LocationsFilterAdapter
import app.filter.MainPagerAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.locations.LocationsFragment
import logging.Logger
import app.menu.AccountMenuItem
import app.menu.CompanyMenu
import app.menu.HelpMenuItem
import app.menu.InboxMenu
import menu.InjectedFragmentBuilder
import app.menu.ReservationsMenu
import menu.SettingsMenu
import positioning.UserPositionProvider
import app.state.DateSelection
import app.state.StickyConfig
import com.caverock.androidsvg.SVG
import app.dialog.UpdateInfoDialog
import app.evviza.AccessibilityUtils
import app.evviza.PermissionChecks.areNotificationsEnabled
import app.evviza.ConnectionHelper.hasInternet
import app.evviza.hide
import app.evviza.VersionChecks.isAtLeastT
import app.evviza.show
import app.viewmodel.LocationsViewModel

@Suppress("TooManyFunctions", "UnusedPrivateMember")
class LocationsActivity : DatePickerBaseActivity() {

    /**
     * Assigned only in setupFilters, which replaces it with a fresh adapter on every
     * mainFilterFlow emission.
     */
    private lateinit var filterAdapter: FilterAdapter
    private val viewModel: LocationsViewModel by viewModels { viewModelFactory }

    private val binding by ViewBindingProperty(ActivityLocationsBinding::class.java)
    /**
     * Page count from onValueChanged; updateFragments loops 0 until this value, and onResume
     * treats 0 with no pager adapter as a pager not yet built.
     */
    private var pageCount = 0
    private var searchQuery = ""
    private lateinit var filterRecyclerView: RecyclerView
    /**
     * Null until setupPositionProvider runs in onCreate; started in each onResume and stopped by
     * its own listener after the first update or failure.
     */
    private var positionProvider: UserPositionProvider? = null

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires; the grant result goes to onPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
        onPermissionResult(isGranted)
    }

    /**
     * Passed to CompanyMenu in createComponentBuilder; when that menu reports companies, a
     * single-choice picker dialog is shown.
     */
    private val companiesListener = object : CompanyMenu.CompanyCallback {
        override fun onCompaniesSelected(companies: List<Company>) {
            showCompanyPicker(companies)
        }
    }

    /**
     * Assigned in createComponentBuilder; the companyInfo collector in initFlows writes counts
     * into it and the inbox decorator, so both must be assigned before that flow emits.
     */
    private lateinit var reservationsActivityDecorator: ReservationsMenu

    private lateinit var inboxActivityDecorator: InboxMenu

    /**
     * Each collector runs in its own child coroutine so one flow cannot hold up the others;
     * repeatOnLifecycle cancels them when the activity stops and relaunches them on start, so this
     * is called once, from onCreate.
     */
    private fun initFlows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.updateInfoFlow.collectLatest { info: AppUpdateInfo ->
                        showUpdateDialog(info)
                    }
                }
                launch {
                    // Counts go into the two menu decorators, then invalidateOptionsMenu rebuilds
                    // the menu so the new badges appear.
                    inboxViewModel.companyInfo.collectLatest { info ->
                        reservationsActivityDecorator.reservationCount = info.reservationCount
                        inboxActivityDecorator.unreadCount = info.notificationCount
                        info.showNotificationId?.let {
                            // A pushed notification is fetched only when the welcome wizard is not
                            // to be shown; while it is, the notification id is ignored on this
                            // emission.
                            if (!viewModel.shouldShowWelcomeWizard()) {
                                inboxViewModel.fetchNotification(it)
                            }
                        }
                        invalidateOptionsMenu()
                    }
                }
                launch {
                    viewModel.selectedFilterIndexFlow.collectLatest {
                        updateFragments(it)
                    }
                }
                launch {
                    // The emitted value is ignored: the adapter is rebuilt and reads
                    // viewModel.mainFilters and teamFilters directly.
                    viewModel.mainFilterFlow.collect {
                        setupFilters()
                    }
                }
                launch {
                    // The emitted selection is ignored; loadLogo rereads the logo value from
                    // preferences.
                    viewModel.teamFilterSelectionFlow.collect {
                        loadLogo()
                    }
                }
            }
        }
    }

    private fun refreshData() {
        viewModel.loadAppUpdateInfoTexts()
    }

    // ViewPager2 tags its page fragments with "f" followed by the position
    private val currentFragment: LocationsFragment?
        get() {
            // With page 3 shown the tag is "f3"; when no fragment carries that tag the cast yields
            // null.
            val tag = "f" + binding.companyViewPager.currentItem
            return supportFragmentManager.findFragmentByTag(tag) as LocationsFragment?
        }

    /**
     * Main filter clicks are forwarded as is, while team filter clicks are first converted with
     * getTeamFilter.
     */
    private fun createFilterAdapter(): FilterAdapter {
        return LocationsFilterAdapter(
            { filter -> viewModel.onMainFilterItemClick(filter) },
            { filter -> viewModel.onTeamFilterItemClick(filter.getTeamFilter()) },
            viewModel.teamFilters,
            viewModel.mainFilters)
    }

    /**
     * Prompts only on Android 13 or later, with notifications off and the preference flag unset;
     * the flag is set before launching, so this path asks at most once.
     */
    @SuppressLint("InlinedApi")
    private fun requestNotificationPermission() {
        if (isAtLeastT() &&
            !areNotificationsEnabled(this) &&
            !jalteroData.preferences.isWelcomeWizardShown) {
            jalteroData.preferences.isWelcomeWizardShown = true
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    fun showLocations() {
        binding.apply {
            noLocationsLayout.hide()
            companyViewPager.show()
            rvFilters.show()
        }
    }

    /**
     * Suspends while the view model sets up its filters; launched from onResume.
     */
    private suspend fun awaitInit() {
        viewModel.setFilters()
    }

    /**
     * Used for a single fix: a reported point updates stored distances, and both success and
     * failure stop the provider until the next onResume starts it again.
     */
    private fun setupPositionProvider() {
        positionProvider = UserPositionProvider(this).apply {
            addOnPositionUpdateListener(object : OnPositionUpdateListener {
                override fun onPositioningStarted(positionProvider: MPPositionProvider) {
                }

                override fun onPositionFailed(positionProvider: MPPositionProvider) {
                    this@LocationsActivity.positionProvider?.stop()
                }

                override fun onPositionUpdate(position: MPPositionResultInterface) {
                    position.point?.let {
                        jalteroData.preferences.updateDistances(it)
                    }
                    this@LocationsActivity.positionProvider?.stop()
                }
            })
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        // No action required
    }

    /**
     * Swipe-to-refresh handler on the empty-state layout: shows the list views, reloads through
     * onConnectionRestored and clears the spinner at once instead of waiting for the load.
     */
    private fun onRefresh() {
        showLocations()
        reloadLocations()
        binding.noLocationsLayout.isRefreshing = false
    }

    fun reloadLocations() {
        onConnectionRestored()
    }

    private fun updateFragments(filterIndex: Int) {
        // Fragments are looked up by the ViewPager2 tag "f<position>" for every page from 0 to
        // pageCount - 1. Pages that are not currently attached return null and are skipped, so
        // only live fragments receive the chosen filter.
        for (i in 0 until pageCount) {
            val locationsFragment = supportFragmentManager.findFragmentByTag("f$i") as LocationsFragment?
            locationsFragment?.applyFilter(filterIndex)
        }
    }

    /**
     * The stored value goes to SVG.getFromString, which parses SVG document text, and is rendered
     * into a PictureDrawable; any exception is printed and the previous image stays.
     */
    private fun loadSvgLogo(url: String) {
        try {
            val svg = SVG.getFromString(url)
            val drawable = PictureDrawable(svg.renderToPicture())
            binding.ivCompanyLogo.setImageDrawable(drawable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadDefaultLogo() {
        Glide.with(this).load(R.drawable.logo).into(binding.ivCompanyLogo)
    }

    /**
     * The literal "default" selects the bundled drawable through Glide; every other value goes
     * down the SVG path. Runs in onCreate and on each team filter emission.
     */
    private fun loadLogo() {
        val logoUrl = jalteroData.preferences.companyLogoUrl
        if (logoUrl == "default") {
            loadDefaultLogo()
        } else {
            loadSvgLogo(logoUrl!!)
        }
    }

    private fun setupFilters() {
        filterAdapter = createFilterAdapter()
        filterRecyclerView = binding.rvFilters.apply {
            adapter = filterAdapter
        }
    }

    /**
     * The limit is the page count; the adapter callbacks toggle the progress bar and turn swiping
     * on or off.
     */
    private fun setupPager(limit: Int) {
        val adapter =
            MainPagerAdapter(this, limit, { isLoading -> setProgressVisible(isLoading) }) { isEnabled ->
                binding.companyViewPager.isUserInputEnabled = isEnabled
            }
        val pager = binding.companyViewPager
        pager.adapter = adapter
        val index = DateSelection.getPosition()
        // Restores the saved date page without animation; a position of -1 opens page 0, and 4
        // opens page 4.
        pager.setCurrentItem(if (index < 0) 0 else index, false)
        pager.registerOnPageChangeCallback(pageChangeListener)
    }

    /**
     * Ignores page changes until the base class reports ready; after that it stores the date
     * index, refreshes the date bar and scrolls the new page to its saved position.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (!isReady) {
                return
            }
            DateSelection.selectDateAtIndex(position)
            binding.datePickerBar.setSelectedDate(true)
            notifyDateChanged()
        }
    }

    private fun showUpdateDialog(info: AppUpdateInfo) {
        // An id of -1 means there is no update info to show.
        if (info.id == -1) {
            return
        }
        // The dismissal callback marks this info id as seen in the view model.
        UpdateInfoDialog.show(supportFragmentManager, info) { viewModel.markAppUpdateInfoAsSeen(info.id) }
    }

    private fun showCompanyPicker(companies: List<Company>) {
        val names = Company.getCompanyNames(companies)
        // The view model supplies the preselected row, and picking a row closes the dialog and
        // switches company.
        AlertDialog.Builder(this)
            .setTitle(R.string.selected_company)
            .setSingleChoiceItems(names, viewModel.indexOfSelectedCompany(companies)) { dialogInterface, index ->
                onCompanySelected(companies, dialogInterface, index)
            }
            .setCancelable(true)
            .show()
    }

    private fun onCompanySelected(companies: List<Company>, dialogInterface: DialogInterface, index: Int) {
        selectCompany(companies[index])
        dialogInterface.dismiss()
    }

    private fun selectCompany(company: Company) {
        // The activity is restarted once the view model reports the company change.
        viewModel.changeSelectedCompany(company) { restartActivity() }
    }

    override fun onLocaleChanged() {
        // No action required
    }

    override fun showItems(datePickerItems: List<DatePickerItem>) {
        binding.datePickerBar.setDatePickerItems(datePickerItems)
    }

    override fun initViews() {
        binding.datePickerBar.setLifeCycleOwner(this)
    }

    override fun onReady() {
        binding.datePickerBar.setSelectedDate()
    }

    override fun setupContent() {
        binding.apply {
            datePickerBar.attachViewPager(companyViewPager)
        }
    }

    /**
     * Called by the base class with the page count, for example 30 date pages, which both the
     * pager and updateFragments then use.
     */
    override fun onValueChanged(value: Int) {
        pageCount = value
        setupPager(value)
    }

    /**
     * Also used by reloadLocations: refreshes user and logo state, requests the day limit and
     * picker items for the NONE workspace kind, and has the visible page refresh its filters.
     */
    override fun onConnectionRestored() {
        viewModel.showUserNameActivityOrHandleCompanyLogo(this)
        datePickerViewModel.getMaxDaysInTheFuture(getWorkspaceKind())
        datePickerViewModel.getDatePickerItems(getWorkspaceKind())
        currentFragment?.onScrollFilterChanged()
    }

    val selectedCompanyIndex: Int
        get() = viewModel.selectedFilterIndex

    fun notifyDateChanged() {
        val currentFragment = currentFragment
        currentFragment?.scrollToSavedPosition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies to the views created afterwards.
        setTheme(R.style.Theme_Jaltero_NoActionBar)
        super.onCreate(savedInstanceState)

        setProgressBar(binding.pbWaitLadder)

        // finish and return skip the rest of setup, so nothing below runs for a user who still
        // needs onboarding.
        if (viewModel.isOnboardingNeeded()) {
            OnboardingActivity.start(this)
            finish()
            return
        }
        loadLogo()
        viewModel.showUserNameActivityOrHandleCompanyLogo(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(false)
        }

        initFlows()
        requestNotificationPermission()
        AccessibilityUtils.scaleChildren(binding.root)

        viewModel.sendTimeZoneToServer()
        viewModel.updateMyTeamUserLimit()
        refreshData()
        setupPositionProvider()
        binding.noLocationsLayout.setOnRefreshListener(this::onRefresh)
    }

    override fun onPause() {
        super.onPause()
        setNoInternetVisible(false)
    }

    /**
     * Runs on every return to the screen, so each step here must be safe to repeat.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            awaitInit()
        }
        clearSelection()
        viewModel.resetSelectedTeam()
        if (hasInternet(this)) {
            viewModel.showUserNameActivityOrHandleCompanyLogo(this)
        }

        inboxViewModel.fetchUserCompanyInfo(jalteroData.preferences.companyId.toInt())
        val intentExtras = intent.extras
        // The extras are posted as a DialogEvent, then the intent is replaced with a plain one so
        // the same notification is not posted again on the next resume.
        if (intentExtras != null && intentExtras.containsKey("notification_id")) {
            Logger.log("Sending ServerNotificationEvent from intent extras: %s", intentExtras)
            eventBus.post(DialogEvent(intentExtras))
            intent = Intent(this, LocationsActivity::class.java)
        }
        StickyConfig.reset()
        // Requests the day limit only while the pager has not been built, which leads on to
        // onValueChanged.
        if (binding.companyViewPager.adapter == null && pageCount == 0) {
            datePickerViewModel.getMaxDaysInTheFuture(getWorkspaceKind())
        }

        val detailModeState = viewModel.workspaceDetailState
        // While room mode stays enabled, every resume opens the room detail screen for the stored
        // id and date.
        if (detailModeState is DetailMode.RoomModeEnabled) {
            val id = detailModeState.roomModeConfig.id()
            val date = detailModeState.roomModeConfig.date()
            startActivity(WorkspaceDetailActivity.start(this, date, WorkspaceKind.ROOM, id))
        }
        positionProvider?.start()
    }

    override fun initListeners() {
        // An empty date selection recreates the whole activity.
        binding.datePickerBar.setEmptyDateAction {
            recreate()
        }
    }

    override fun getDefaultValue(): Int? {
        return null
    }

    fun showEmptyState() {
        binding.apply {
            rvFilters.hide()
            companyViewPager.hide()
            noLocationsLayout.show()
        }
    }

    /**
     * Builds a chain of decorators in which each wraps the previous one, from the injected
     * fragment builder out to the help item. The reservations and inbox links are kept in fields
     * so their counts can be updated later, and the company menu falls back to an empty list when
     * no companies are stored.
     */
    override fun createComponentBuilder(): ComponentBuilder {
        val delegate = InjectedFragmentBuilder(super.createComponentBuilder(), this)
        reservationsActivityDecorator = ReservationsMenu(delegate, this, jalteroData)
        inboxActivityDecorator = InboxMenu(reservationsActivityDecorator, this)
        val accountMenu = AccountMenuItem(inboxActivityDecorator, this)
        val settingsMenu = SettingsMenu(accountMenu, this)
        val companyMenu = CompanyMenu(settingsMenu, this, companiesListener,
            jalteroData.preferences.companies ?: emptyList())
        return HelpMenuItem(companyMenu, this)
    }

    override fun getWorkspaceKind(): WorkspaceKind {
        return WorkspaceKind.NONE
    }

    companion object {

        /**
         * Launches this screen as a new activity from any Context.
         */
        fun start(context: Context) {
            val intent = Intent(context, LocationsActivity::class.java)
            context.startActivity(intent)
        }
    }

}
