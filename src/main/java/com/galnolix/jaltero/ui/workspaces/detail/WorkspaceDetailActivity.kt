/*
 * Shows one workspace across a pager of pages, one per date, tied to a date picker bar. onCreate
 * reads the kind and an optional date from the intent before the base class starts, then asks the
 * view model to load the workspace. The pager is built once the workspace arrives and again
 * whenever the base class reports a new day count; workspaceLoaded stops onValueChanged from
 * building it too early. Long presses on the toolbar report a room-mode gesture, and the view
 * model's flows answer with a toast, a dialog to enable or disable room mode, or a reload.
 */
package com.galnolix.jaltero.ui.workspaces.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import app.periods.PeriodPagerAdapter
import app.state.DateSelection
import app.state.LocationState
import app.ui.base.DatePickerBaseActivity
import app.viewmodel.WorkspaceDetailViewModel
import app.workspaces.detail.DisableRoomModeDialogFragment
import app.workspaces.detail.EnableRoomModeDialogFragment
import app.workspaces.detail.WorkspaceDetailHost
import co.jaltero.databinding.ActivityWorkspacesDetailBinding
import datepicker.DatePickerItem
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.data.model.titleRes
import kotlinx.coroutines.launch
import ui.binding.ViewBindingProperty

/**
 * Detail of one workspace: a page per date of the date bar, each a WorkspaceDetailFragment. The
 * workspace is loaded here so its location is selected before the pages load; room mode is
 * switched here with long presses on the toolbar.
 */
class WorkspaceDetailActivity : DatePickerBaseActivity(), WorkspaceDetailHost {
    private val binding by ViewBindingProperty(ActivityWorkspacesDetailBinding::class.java)

    private val detailViewModel: WorkspaceDetailViewModel by viewModels { viewModelFactory }

    /**
     * Read from the intent in onCreate; it is DESK when the extra is missing or of another type.
     */
    private var workspaceKind: WorkspaceKind = WorkspaceKind.DESK

    /**
     * Set on the first workspace emission; until then onValueChanged only records the day count.
     */
    private var workspaceLoaded = false

    /**
     * Page changes move the date selection only once the date bar is ready.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (!isReady) return
            // The page index is the date index, so swiping to page 3 selects the fourth date.
            DateSelection.selectDateAtIndex(position)
            binding.datePickerBar.setSelectedDate(true)
        }
    }

    /**
     * A value of -1 marks a missing id, and onCreate then passes null to loadWorkspace.
     */
    override fun getWorkspaceId(): Long = intent.getLongExtra(EXTRA_WORKSPACE_ID, -1L)

    override fun getClickedReservationStartIndex(): Int = intent.getIntExtra(EXTRA_RESERVATION_START_INDEX, Int.MAX_VALUE)

    override fun getWorkspaceKind() = workspaceKind

    /**
     * The id of the selected company location, or null when none is selected.
     */
    override fun getDefaultValue(): Int? = LocationState.getSelectedCompanyLocation()?.objectId()

    override fun initViews() {
        binding.datePickerBar.setLifeCycleOwner(this)
    }

    override fun initListeners() {
        binding.datePickerBar.setEmptyDateAction {
            recreate()
        }
        binding.tb.toolbar.setOnLongClickListener {
            // The gesture is recorded in a coroutine; returning true consumes the long press, so
            // no click follows.
            lifecycleScope.launch { detailViewModel.registerRoomModeGesture() }
            true
        }
    }

    override fun setupContent() {
        binding.datePickerBar.attachViewPager(binding.workspaceDetailViewPager, workspaceKind)
    }

    override fun showItems(items: List<DatePickerItem>) {
        // The view model may shorten the list before the bar shows it.
        binding.datePickerBar.setDatePickerItems(detailViewModel.limitDatePickerItems(items))
    }

    override fun onReady() {
        binding.datePickerBar.setSelectedDate()
    }

    override fun onValueChanged(value: Int) {
        detailViewModel.setMaxDays(value)
        // Before the workspace has loaded only the day count is stored; the workspace collector
        // builds the pager with it later.
        if (workspaceLoaded) setupViewPager()
    }

    override fun onLocaleChanged() {
        title = getString(workspaceKind.titleRes())
    }

    private fun setupViewPager() {
        val viewPager = binding.workspaceDetailViewPager
        // A new adapter on every call rebuilds all pages for the current day count.
        viewPager.adapter = PeriodPagerAdapter(this, detailViewModel.effectiveDayCount(detailViewModel.getMaxDays()))
        // Passing false jumps to the selected date without a scroll animation.
        viewPager.setCurrentItem(DateSelection.getPosition(), false)
        // Unregistering first keeps repeated setup from registering the callback twice.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    private fun initFlows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    detailViewModel.workspace.collect { workspace ->
                        workspaceLoaded = true
                        // The workspace's own type text is used first; the kind's title fills in
                        // only when that text is null.
                        title = workspace.typeDescription() ?: getString(workspaceKind.titleRes())
                        setupViewPager()
                        reloadData()
                    }
                }
                launch {
                    detailViewModel.refreshEvents.collect {
                        // Every refresh event shows the same generic error text; the event's value
                        // is not read.
                        showErrorMessage(getString(com.vodafone.officespaces.R.string.unknown_error_try_again))
                    }
                }
                launch {
                    detailViewModel.roomModeText.collect { text ->
                        Toast.makeText(this@WorkspaceDetailActivity, text, Toast.LENGTH_SHORT).show()
                    }
                }
                launch {
                    detailViewModel.roomModeEnabled.collect { enable -> showRoomModeDialog(enable) }
                }
                launch {
                    detailViewModel.roomModeState.collect {
                        reloadData()
                        detailViewModel.refreshFragment()
                    }
                }
            }
        }
    }

    private fun showRoomModeDialog(enable: Boolean) {
        val dialog = if (enable) {
            // An explicit location extra is used first, then the selected company location, and -1
            // when neither exists.
            val locationId = intent.getIntExtra(EXTRA_LOCATION_ID, LocationState.getSelectedCompanyLocation()?.objectId() ?: -1)
            EnableRoomModeDialogFragment.newInstance(detailViewModel.getMaxDays(), getWorkspaceId(), locationId)
        } else {
            DisableRoomModeDialogFragment.newInstance()
        }
        dialog.show(supportFragmentManager, ROOM_MODE_DIALOG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The progress bar, kind and date are set before super.onCreate, so they are in place when
        // the base class's onCreate runs.
        setProgressBar(binding.loadingImage)
        workspaceKind = intent.getSerializableExtra(EXTRA_WORKSPACE_KIND) as? WorkspaceKind ?: WorkspaceKind.DESK
        // A date extra moves the shared date selection before any page is built.
        intent.getStringExtra(EXTRA_DATE)?.let { DateSelection.setSelectedDateString(it) }
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.tb.toolbar)
        setBackButtonVisible(true)
        title = getString(workspaceKind.titleRes())
        detailViewModel.setWorkspaceKind(workspaceKind)
        initFlows()
        detailViewModel.loadWorkspace(getWorkspaceId().takeIf { it != -1L }, null)
    }

    companion object {
        private const val EXTRA_WORKSPACE_ID = "EXTRA_WORKSPACE_ID"
        private const val EXTRA_WORKSPACE_KIND = "EXTRA_WORKSPACE_KIND"
        private const val EXTRA_LOCATION_ID = "EXTRA_LOCATION_ID"
        private const val EXTRA_RESERVATION_START_INDEX = "EXTRA_RESERVATION_START_INDEX"
        private const val EXTRA_DATE = "EXTRA_DATE"
        private const val ROOM_MODE_DIALOG = "room_mode_dialog"

        /**
         * The list passes an Int id and the other callers a Long one.
         */
        fun createIntent(
            context: Context,
            workspaceId: Number?,
            workspaceKind: WorkspaceKind,
            locationId: Int?,
            fromMap: Boolean
        ): Intent {
            val intent = Intent(context, WorkspaceDetailActivity::class.java)
            // A null id is stored as -1, the same marker getWorkspaceId reads back; an Int id of 7
            // becomes 7L.
            intent.putExtra(EXTRA_WORKSPACE_ID, workspaceId?.toLong() ?: -1L)
            intent.putExtra(EXTRA_WORKSPACE_KIND, workspaceKind)
            // For a null location no extra is written, so showRoomModeDialog falls back to the
            // selected location.
            if (locationId != null) {
                intent.putExtra(EXTRA_LOCATION_ID, locationId)
            }
            return intent
        }

        fun newIntent(context: Context, workspaceId: Long?, workspaceKind: WorkspaceKind, locationId: Int?, showBackBtn: Boolean) =
            createIntent(context, workspaceId, workspaceKind, locationId, false)

        fun intent(context: Context, workspaceId: Long?, workspaceKind: WorkspaceKind, locationId: Int?) =
            createIntent(context, workspaceId, workspaceKind, locationId, false)

        /**
         * Opens the room of room mode on the given date.
         */
        fun start(context: Context, date: String, workspaceKind: WorkspaceKind, workspaceId: Long) =
            createIntent(context, workspaceId, workspaceKind, null, false).putExtra(EXTRA_DATE, date)
    }
}
