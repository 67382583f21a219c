/*
 * Hosts the user's reservations as a paged view with one tab per reservation type, adding a
 * parking tab only when the location has parking spots. Tabs and pager are linked both ways: a tab
 * selection moves the pager, and a page change selects its tab. Swiping is turned off, so only the
 * tabs change pages. While the activity is started, company info from the view model updates the
 * inbox menu's unread count and rebuilds the options menu. Leaving with back applies the pending
 * location selection, clears the manual date flag and stores a preference before the normal back
 * handling.
 */
package com.galnolix.jaltero.ui.reservations

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseActivity
import app.viewmodel.BaseActivityViewModel
import co.jaltero.databinding.ActivityReservationsBinding
import com.galnolix.jaltero.JalteroApplication
import com.google.android.material.tabs.TabLayout
import com.vodafone.officespaces.R
import app.injection.ComponentBuilder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.menu.AccountMenuItem
import app.menu.HelpMenuItem
import app.menu.HybridWorkScheduleMenu
import app.menu.InboxMenu
import app.evviza.AccessibilityUtils
import pager.ReservationsPagerAdapter
import app.state.DateSelection
import app.state.LocationState
import ui.binding.ViewBindingProperty

class ReservationsActivity : BaseActivity() {

    /************************************************************************
     * Public
     ************************************************************************/
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ReservationsActivity::class.java))
        }
    }

    /************************************************************************
     * Private
     ************************************************************************/
    private val binding by ViewBindingProperty(ActivityReservationsBinding::class.java)
    /**
     * Assigned only in createComponentBuilder, when the InboxMenu is built; initFlows writes the
     * unread count into it.
     */
    private lateinit var inboxActivityDecorator: InboxMenu
    private val viewModel: BaseActivityViewModel by viewModels { viewModelFactory }

    /**
     * Only onTabSelected acts: it moves the pager to the tab's position, smoothly. A null tab is
     * ignored, and the other two do nothing.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                binding.reservationsViewPager.setCurrentItem(it.position, true)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
    }

    /************************************************************************
     * Initialization
     ************************************************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (applicationContext as JalteroApplication).appComponent.injectReservations(this)
        setSupportActionBar(binding.toolbar)
        AccessibilityUtils.scaleChildren(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setTitle(R.string.my_iotspots)
        initFlows()
        setupTabs()
    }

    override fun onResume() {
        super.onResume()
        updateCompanyId()
    }

    override fun onLocaleChanged() {
        setTitle(R.string.my_iotspots)
    }

    override fun createComponentBuilder(): ComponentBuilder {
        return super.createComponentBuilder().run {
            // Wraps the base builder in nested menu decorators: InboxMenu is innermost, then
            // AccountMenuItem and HybridWorkScheduleMenu, with HelpMenuItem outermost. The inbox
            // layer is kept so its count can be changed later.
            HelpMenuItem(HybridWorkScheduleMenu(AccountMenuItem(InboxMenu(this, this@ReservationsActivity).also { inboxActivityDecorator = it }, this@ReservationsActivity), this@ReservationsActivity), this@ReservationsActivity)
        }
    }

    private fun initFlows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest drops the work for an older value when a newer one arrives.
                // Collection stops below STARTED and resumes on the next start.
                viewModel.companyInfo.collectLatest {
                    inboxActivityDecorator.unreadCount = it.notificationCount
                    invalidateOptionsMenu()
                }
            }
        }
    }

    private fun addTab(tabLayout: TabLayout, @StringRes title: Int) {
        tabLayout.addTab(tabLayout.newTab().setText(getString(title)))
    }

    private fun bindPager(tabLayout: TabLayout, viewPager: ViewPager2) {
        // Keeps the selected tab in sync with the visible page
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // getTabAt returns null for a position that has no tab, and then nothing is
                // selected.
                val tab = tabLayout.getTabAt(position)
                tab?.select()
            }
        })
    }

    private fun setupTabs() {
        val showParking = LocationState.hasAnyParkingSpots()

        binding.reservationsViewPager.let {
            it.adapter = ReservationsPagerAdapter(this, showParking)
            it.isUserInputEnabled = false
        }

        binding.tabLayout.also { tabs ->
            bindPager(tabs, binding.reservationsViewPager)
            // Removes any existing tabs, so the layout holds only the two or three added below, in
            // the position order the pager uses.
            tabs.removeAllTabs()
            addTab(tabs, R.string.workplaces)
            addTab(tabs, R.string.rooms)
            if (showParking) {
                addTab(tabs, R.string.parking_spots)
            }
            // Added after the tabs. addTab on an empty layout selects the first tab, so the
            // listener is not called for that initial selection.
            tabs.addOnTabSelectedListener(tabListener)
        }
    }

    private fun markReservationsShown() {
        LocationState.applyPendingSelection()
        DateSelection.clearManualFlag()
        // If preferences is null, nothing is stored.
        jalteroData.preferences?.putBoolean("should_show_reservations", true)
    }

    override fun onBackPressed() {
        // Runs before super, so the selection, the date flag and the preference are updated before
        // the default back handling runs.
        markReservationsShown()
        super.onBackPressed()
    }
}
