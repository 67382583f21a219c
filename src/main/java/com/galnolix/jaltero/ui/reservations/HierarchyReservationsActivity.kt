package com.galnolix.jaltero.ui.reservations

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.ui.base.BaseActivity
import co.jaltero.databinding.ActivityHierarchyReservationsBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.WorkplaceKind
import com.google.android.material.tabs.TabLayout
import com.vodafone.officespaces.R
import app.evviza.AccessibilityUtils
import app.state.DateSelection
import app.state.LocationState
import app.viewmodel.ReservationsViewModel
import pager.ReservationsPagerAdapter
import ui.binding.ViewBindingProperty

class HierarchyReservationsActivity : BaseActivity() {

    /**
     * Launches a [HierarchyReservationsActivity].
     */
    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, HierarchyReservationsActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Pager adapter holding the reservation tabs.
     */
    private lateinit var reservationsAdapter: ReservationsPagerAdapter

    /**
     * View binding of the activity layout.
     */
    private val binding by ViewBindingProperty(ActivityHierarchyReservationsBinding::class.java)

    /**
     * The view model for the activity.
     */
    private val viewModel: ReservationsViewModel by viewModels { viewModelFactory }

    override fun onBackPressed() {
        // Runs before super so shared state is reset while the activity is still live.
        markReservationsShown()
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (applicationContext as JalteroApplication).appComponent
                .inject(this)
        // init toolbar
        setSupportActionBar(binding.toolbar)
        // Styling is applied to the whole root view after the toolbar is set as action bar.
        binding.run { AccessibilityUtils.scaleChildren(root) }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.my_iotspots)

        // set up the tab layout and fragment adapter
        setupViewPager()
    }

    private fun setupViewPager() {
        reservationsAdapter = ReservationsPagerAdapter(this, false)
        binding.viewPager.apply {
            adapter = reservationsAdapter
            // Swiping is disabled, so pages change only through tab selection in
            // [tabSelectedListener].
            isUserInputEnabled = false
        }
        // Tabs are rebuilt here, one per page of the adapter (desks, rooms); the listener moves the
        // pager for them.
        binding.tabLayout.removeAllTabs()
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.workplaces))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.rooms))
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    private fun markReservationsShown() {
        // Clears the shared location and date state before flagging reservations to be shown on
        // return.
        LocationState.applyPendingSelection()
        DateSelection.clearManualFlag()
        jalteroData.preferences.putBoolean("should_show_reservations", true)
    }

    /**
     * Reset the activity title to the default.
     */
    override fun onLocaleChanged() {
        setTitle(R.string.my_iotspots)
    }

    /**
     * Get the currently selected tab's workplace kind.
     */
    fun getSelectedWorkplaceKind(): WorkplaceKind {
        val selectedPage = binding.tabLayout.selectedTabPosition
        // Tab 0 maps to desks; any other position, including -1 when no tab is selected, maps to
        // rooms.
        return if (selectedPage == 0) WorkplaceKind.DESK else WorkplaceKind.ROOM
    }

    /**
     * [TabLayout.OnTabSelectedListener] for the tab bar view pager.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                // Smooth scroll keeps the pager in step with the tapped tab.
                binding.viewPager.setCurrentItem(it.position, true)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // ignore
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            // ignore
        }
    }
}
