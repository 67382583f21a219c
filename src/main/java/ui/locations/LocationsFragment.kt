/*
 * Shows a list of company locations in a recycler view and keeps it in step with two view models,
 * the host activity and a saved scroll position. Data flows from locationsViewModel.locations into
 * showData, which fills the adapter, hides the shimmer placeholder and restores the scroll spot
 * that the scroll listener recorded in LogBuilder. Loads start from onResume when online, from
 * favourite changes and from userSetupFlow emissions. Progress and pager-scroll state go out
 * through two callbacks that only create sets. Adapter callbacks open dialogs or start
 * WorkspacesActivity with a colleagues or team-zone filter.
 */
package ui.locations

import app.viewmodel.LocationsViewModel
import app.viewmodel.LocationsViewModel2
import app.viewmodel.ViewModelFactory
import logging.Logger
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.evviza.ConnectionHelper
import app.evviza.hide
import app.search2.WorkspaceFilter
import app.state.LogBuilder
import app.ui.base.BaseFragment
import app.dialog.IntegratedServicesDialog
import app.department.showDepartmentPicker
import app.filter.CompanyLocation2
import app.filter.LocationsAdapter
import co.jaltero.databinding.FragmentLocationsBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.Department
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.ui.location.LocationsActivity
import com.galnolix.jaltero.ui.workspaces.WorkspacesActivity
import com.vodafone.officespaces.R
import ui.binding.ViewBindingProperty
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.data.JalteroData

class LocationsFragment : BaseFragment() {

    private val binding: FragmentLocationsBinding by ViewBindingProperty(FragmentLocationsBinding::class.java, this)

    @Inject
    lateinit var jalteroData: JalteroData

    /**
     * Receives true to show and false to hide the host's progress indicator; it does nothing
     * unless set through create.
     */
    private var showProgressBarCallback: (Boolean) -> Unit = {}

    /**
     * Receives false while the user pulls to refresh, so the host can stop its pager from
     * scrolling; it does nothing unless set through create.
     */
    private var allowViewPagerScrollingCallback: (Boolean) -> Unit = {}

    /**
     * Held by the fragment rather than the view, so it is created once and reattached to each new
     * recycler view.
     */
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(requireContext()) }

    /**
     * Scoped to this fragment; viewModelFactory must be injected before first access, which
     * onAttach ensures.
     */
    val locationsViewModel by viewModels<LocationsViewModel2> {
        viewModelFactory
    }

    /**
     * Shared with the host activity, so its userSetupFlow is the same instance that other
     * fragments of that activity see.
     */
    private val filterViewModel by activityViewModels<LocationsViewModel> { viewModelFactory }

    override fun onAttach(context: Context) {
        (context.applicationContext as JalteroApplication).appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_locations, container, false)
    }

    override fun onDestroyView() {
        // Detaches the shared layoutManager from the dying recycler view; a layout manager can
        // belong to only one recycler view, and setupRecyclerView attaches it to the next one.
        binding.locationsRecyclerView.layoutManager = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Without a connection no load is started, and the progress indicator is hidden instead.
        if(ConnectionHelper.hasInternet(requireContext())) {
            showLoading()
        } else {
            showProgressBarCallback(false )
        }
    }

    private fun showLoading() {
        showProgressBarCallback(true)
        locationsViewModel.loadData()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The shimmer placeholder runs until hideShimmer stops it when data is delivered.
        binding.shimmerLayout.root.startShimmer()

        setupRecyclerView()

        initLiveData()

        setupRefreshAndListeners()

        initFlows()
    }

    private fun initLiveData() {
        // Observers are bound to viewLifecycleOwner so they stop with the view; an empty event
        // hands the empty state to the host activity.
        locationsViewModel.locations.observe(viewLifecycleOwner, ::showData)
        locationsViewModel.emptyEvent.observe(viewLifecycleOwner) {
            closeWorkspaceActivity()
        }
    }

    private fun initFlows() {
        lifecycleScope.launch {
            // The collectors run only while the fragment is at least STARTED; they are cancelled
            // when it stops and launched again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    filterViewModel.userSetupFlow.collect {
                        locationsViewModel.refresh()
                    }
                }

                launch {
                    filterViewModel.userSetupFlow.collect {
                        locationsViewModel.refresh()
                    }
                }

                launch {
                    // Mirrors the view model's loading state onto the host's progress indicator.
                    locationsViewModel.loading.collect {
                        showProgressBarCallback(it)
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.locationsRecyclerView.adapter = locationsAdapter
        binding.locationsRecyclerView.layoutManager = layoutManager
        binding.locationsRecyclerView.addOnScrollListener(scrollListener)
        // With no item animator, updates from submitLocations appear without change animations.
        binding.locationsRecyclerView.itemAnimator = null
    }


    private fun setupRefreshAndListeners() {
        binding.swipeRefreshLayout.setOnRefreshListener(::onRefresh)
        binding.swipeRefreshLayout.setOnAnimationEventListener(::onAnimationEvent)
        binding.swipeRefreshLayout.setOnPullEventListener(::onPullEvent)
    }

    private fun onRefresh() {
        (activity as? LocationsActivity)?.reloadLocations()
        // The swipe spinner is cleared at once; progress during the reload is reported through
        // showProgressBarCallback instead.
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun onAnimationEvent(isStarted: Boolean) {
        showProgressBarCallback(isStarted)
    }

    private fun onPullEvent(isPulling: Boolean) {
        // Inverted: pager scrolling is allowed only while no pull is in progress.
        allowViewPagerScrollingCallback(!isPulling)
    }

    private fun openColleaguesWorkspace() {
        startColleaguesWorkspace()
    }

    private fun onUserDepartmentRequested() {
        // The department id arrives in showUserDepartment, which chooses between the picker and
        // the team-zone list.
        locationsViewModel.loadUserDepartment(::showUserDepartment)
    }

    private val adapterListener = object : LocationsAdapter.Callbacks {
        override fun onFilterCleared() {
            openColleaguesWorkspace()
        }

        override fun onListAllClicked() {
            onUserDepartmentRequested()
        }

        override fun onFilterTeamClicked() {
            IntegratedServicesDialog.show(childFragmentManager, false)
        }

        // A favourite change reloads the data and then, one second later, scrolls back to the item
        // that changed.
        override fun onFavoriteChanged(position: Int) {
            onScrollFilterChanged()
            scrollToPositionAfterDelay(position)
        }

        override fun onShowLocations() {
            IntegratedServicesDialog.show(childFragmentManager, true)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            super.onScrolled(recyclerView, dx, dy)

            // Positions are recorded only while restore is on; showData turns it off until the
            // saved position has been reapplied, so rebuilding the list cannot overwrite it.
            if (LogBuilder.isRestore()) {
                // access current scrolling position
                val topChild = recyclerView.getChildAt(0) ?: return
                // Returns -1 for a child that is being removed or is not yet bound, and in that
                // case nothing is saved.
                val adapterPosition = recyclerView.getChildAdapterPosition(topChild)

                if(adapterPosition !=-1) {
                    // Example: a top item at adapter position 7 scrolled 30 pixels past the edge
                    // stores 7 as scrollX and -30 as scrollY, which scrollToSavedPosition feeds
                    // back as position and offset.
                    LogBuilder.setScrollY(topChild.top)
                    LogBuilder.setScrollX(adapterPosition)

                    Logger.log("onScroll vertical offset = ${topChild.top} adapterPos = $adapterPosition")
                }
            }
        }
    }

    /**
     * Lazy so that it is built after onAttach has injected jalteroData.
     */
    private val locationsAdapter by lazy {
        LocationsAdapter(jalteroData, adapterListener)
    }

    fun onScrollFilterChanged() {
        showLoading()
    }

    private fun scrollToPositionAfterDelay(adapterPosition : Int, delayMs: Long = 1000) {
        lifecycleScope.launch {
            delay(delayMs)
            // The passed value is looked up through indexOfObjectId; if it is not found (-1), the
            // list scrolls to the top.
            val index = locationsAdapter.indexOfObjectId(adapterPosition)
            binding.locationsRecyclerView.scrollToPosition( if(index == -1) 0 else index)
        }
    }

    private fun hideShimmer() {
        binding.shimmerLayout.root.apply {
            stopShimmer()
            hide()
        }
        showProgressBarCallback(false)
    }


    fun scrollToSavedPosition() {

        Logger.log("IEA-1170. should now scroll to scrollx position")
        // Reapplies the saved adapter position and pixel offset, then turns recording back on so
        // later scrolls are saved again.
        layoutManager.scrollToPositionWithOffset(LogBuilder.scrollX(), LogBuilder.scrollY())

        LogBuilder.setRestore(true)
    }

    private fun showData(locations: List<CompanyLocation2>) {

        // Stop saving the scroll position until the saved one has been restored
        LogBuilder.setRestore(false)
        notifyActivityReady()

        // Requires the host to be LocationsActivity; the cast throws otherwise.
        locationsAdapter.setFilterMode( (activity as LocationsActivity).selectedCompanyIndex)
        locationsAdapter.submitLocations(locations)

        hideShimmer()
        // The empty label depends on the adapter's visible count after filtering, not on the size
        // of the incoming list.
        binding.noFilteredLocationsFound.visibility = if(locationsAdapter.visibleCount ==0) View.VISIBLE else View.GONE

        // Restore the saved scroll position after a short delay
        lifecycleScope.launch {
            // Waits 40 ms before restoring, giving the submitted list time to reach the recycler
            // view.
            delay(40)
            scrollToSavedPosition()
        }
    }

    fun applyFilter(selectedCompanyIndex : Int) {
        // Filters the locations already loaded in the adapter, without starting a new load.
        locationsAdapter.applyFilterMode(selectedCompanyIndex)

        if(locationsAdapter.visibleCount !=0 ) {
            binding.noFilteredLocationsFound.visibility = View.GONE

            lifecycleScope.launch(Dispatchers.Main) {

                // After 100 ms the list jumps to the top of the newly filtered result.
                delay(100)
                Logger.log("onScroll scroll to 0")
                binding.locationsRecyclerView.scrollToPosition(0)
            }
        } else {
            binding.noFilteredLocationsFound.visibility =View.VISIBLE
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    companion object {
        /**
         * This is the only place the two callbacks are set; a fragment built with the plain
         * constructor keeps the do-nothing defaults.
         */
        fun create(
            showProgressBarCallBack: (Boolean) -> Unit,
            allowViewPagerScrollingCallback: (Boolean) -> Unit
        ) = LocationsFragment().apply {
            this.showProgressBarCallback = showProgressBarCallBack
            this.allowViewPagerScrollingCallback = allowViewPagerScrollingCallback
        }
    }

    private fun notifyActivityReady() {
            (activity as? LocationsActivity)?.showLocations()
    }

    private fun closeWorkspaceActivity() {
        (activity as? LocationsActivity)?.showEmptyState()
    }

    private fun startColleaguesWorkspace() {
        // Opens desks filtered to colleagues, with both middle arguments null.
        requireContext().startActivity(
            WorkspacesActivity.createIntent(
                requireContext(),
                WorkspaceKind.DESK,
                null,
                null,
                WorkspaceFilter.FilterType.COLLEAGUES
            )
        )
    }

    private fun showUserDepartment(result: Int?) {
        // null or -1 means no department is known, so the picker opens with that value
        // preselected; any other id goes straight to the team-zone list.
        if (result == null || result == -1) {
            binding.root.showDepartmentPicker(
                selectedDepartmentId = result,
                logDepartmentListed = true
            ) { department ->
                onDepartmentSelected(department)
            }
        } else {
            startZoneWorkspaceWithFilter()
        }
    }

    private fun onDepartmentSelected(department: Department) {
        // The chosen department is not passed on; the list opens with the team-zone filter, as in
        // showUserDepartment.
        startZoneWorkspaceWithFilter()
    }

    private fun startZoneWorkspaceWithFilter() {
        requireContext().startActivity(
            WorkspacesActivity.createIntent(
                requireContext(),
                WorkspaceKind.DESK,
                null,
                null,
                WorkspaceFilter.FilterType.TEAM_ZONE
            )
        )
    }
}
