/*
 * Shows the workspace hierarchy of one location in a RecyclerView with sticky section headers, and
 * lets the user pick desks in an invite mode and share them. Settings handed to newInstance are
 * pushed into the fragment-scoped view model in onViewCreated; loads are then started by resume,
 * quick-search selections, team-filter events, search text and the surrounding toggle. Each loaded
 * hierarchy arrives through hierarchyLocationLiveData, is handed to the adapter and decides
 * whether to jump to a pending workspace or restore a saved scroll position from StickyConfig.
 * Errors swap the list for a no-data message, and the adapter's selection LiveData drives the
 * share button in invite mode.
 */
package app.stickyheaders

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import co.jaltero.databinding.FragmentWorkspacesListBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.HierarchyLocation
import com.galnolix.jaltero.data.model.HierarchyWorkspace
import com.galnolix.jaltero.data.model.Location
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.data.model.noDataFoundRes
import com.galnolix.jaltero.ui.maps.MapsActivity
import com.galnolix.jaltero.ui.search.results.SearchResultsActivity
import com.galnolix.jaltero.ui.workspaces.WorkspacesActivity
import com.vodafone.officespaces.R
import app.evviza.ConnectionHelper
import app.evviza.DisplayRuleManager
import app.evviza.ShareHelper
import app.evviza.hide
import app.evviza.invisible
import app.evviza.setVisible
import app.evviza.show
import app.search2.AdvancedSearch
import app.search2.WorkspaceFilter
import app.search2.WorkspaceFilter.FilterType
import app.state.LocationState
import app.state.StickyConfig
import app.ui.base.BaseFragment
import app.viewmodel.ViewModelFactory
import app.viewmodel.WorkspaceFilterViewModel
import app.viewmodel.WorkspacesActivityViewModel
import app.viewmodel.WorkspacesListFragmentViewModel
import app.ui.holders.WorkspaceRowViewHolder
import ui.hierarchy.HierarchyAdapter
import logging.Logger
import ui.binding.ViewBindingProperty
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Host screens create it through newInstance and reach it through the public methods near the end.
 */
class WorkspacesListFragment : BaseFragment() {

    private val binding by ViewBindingProperty(FragmentWorkspacesListBinding::class.java, this)

    /**
     * Injected in onAttach, so it is set before the view model delegates below are first read in
     * onViewCreated.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Scoped to this fragment, while the next two are shared with the host activity, so filter
     * choices and swipe-refresh state are common to every fragment of that activity.
     */
    private val workspacesViewModel: WorkspacesListFragmentViewModel by viewModels { viewModelFactory }
    private val locationViewModel: WorkspacesActivityViewModel by activityViewModels { viewModelFactory }
    private val searchViewModel: WorkspaceFilterViewModel by activityViewModels { viewModelFactory }

    /**
     * These values are set by newInstance and are not put in the arguments Bundle, so a fragment
     * re-created by the framework starts from the defaults shown here.
     */
    private var workspaceKind: WorkspaceKind = WorkspaceKind.DESK
    private var searchText: String = ""
    private var location: Location? = null
    private var inviteMode: Boolean = false
    private var showSurrounding: Boolean = false
    private var surroundingExpanded: Boolean = false
    private var useSearchLocation: Boolean = false
    private var filter: AdvancedSearch? = null
    private var selectionEnabled: Boolean = false
    private var filterText: String? = null
    private var quickSearchType: FilterType = FilterType.ALL
    /**
     * No-op default, so progress calls do nothing until newInstance supplies a callback.
     */
    private var showProgressCallback: ((Boolean) -> Unit) = {}

    /**
     * While false, loadCurrentLocation does not restore the saved scroll position; scheduleScroll
     * clears it for three seconds.
     */
    private var allowInitialScroll: Boolean = true

    /**
     * The constructor arguments are the field values at first use in setupRecycler, while the
     * click lambda reads workspaceKind each time it runs.
     */
    private val workspaceAdapter: HierarchyAdapter by lazy {
        HierarchyAdapter(
            requireContext(),
            showSurrounding,
            workspaceKind,
            layoutManager,
            selectionEnabled,
            quickSearchType,
            { position: Int -> MapsActivity.startForPosition(requireContext(), position, workspaceKind) }
        )
    }
    /**
     * -1 means no pending jump; setPendingScrollId sets it and scrollToCurrentItem clears it once
     * the item is found.
     */
    private var pendingScrollId: Long = -1

    companion object {
        fun newInstance(
            workspaceKind: WorkspaceKind,
            showSurrounding: Boolean = false,
            filterText: String? = null,
            filter: AdvancedSearch? = null,
            selectionEnabled: Boolean = false,
            useSearchLocation: Boolean = false,
            quickSearchType: FilterType = FilterType.ALL,
            showProgressCallback: ((showCircularProgressBar: Boolean) -> Unit)
        ): WorkspacesListFragment {
            // Fields are assigned directly on the new instance before it is attached, so they are
            // in place before onCreate and onViewCreated read them.
            val fragment = WorkspacesListFragment()
            fragment.workspaceKind = workspaceKind
            fragment.showSurrounding = showSurrounding
            fragment.filterText = filterText
            fragment.filter = filter
            fragment.selectionEnabled = selectionEnabled
            fragment.useSearchLocation = useSearchLocation
            fragment.quickSearchType = quickSearchType
            fragment.showProgressCallback = showProgressCallback
            return fragment
        }
    }


    /**
     * Held by the fragment, so the same instance is reused when the view is destroyed and created
     * again.
     */
    private val layoutManager by lazy { LinearLayoutManager(requireContext()) }

    /**
     * Dagger injection needs the application component, reached through the application context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as JalteroApplication)
            .appComponent
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once; setupHeader uses it to decide whether the map button appears.
        location = LocationState.getSelectedLocation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_workspaces_list, container, false)
    }

    override fun onDestroyView() {
        // A LayoutManager can belong to only one RecyclerView, so the shared instance is released
        // here before a new view attaches it again.
        binding.workspacesRecyclerView.layoutManager = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Filters go to the view model first because observers and flows registered next can start
        // loads or deliver stored values at once.
        applyInitialFilters()
        setupHeader()
        setupRecycler()
        observeViewModels()
        initFlows()
    }

    /* ---------------- OBSERVERS ---------------- */

    private fun observeViewModels() {
        // Every quick-search pick in the host activity lands in handleSelectedQuickSearchItem.
        locationViewModel.selectedFilterLiveData.observe(viewLifecycleOwner, ::handleSelectedQuickSearchItem)
        workspacesViewModel.hierarchyLocationLiveData.observe(viewLifecycleOwner, locationObserver)
        // Any error string switches to the empty state; the message text itself is not shown.
        workspacesViewModel.errorMessage.observe(viewLifecycleOwner, searchObserver)
        observeWorkspaces()
    }


    private val locationObserver = Observer<HierarchyLocation?> { hierarchyLocation ->
        onLocationChanged(hierarchyLocation)
    }

    /**
     * Ends every loading indicator and replaces the list and header with the kind-specific no-data
     * text.
     */
    private val searchObserver = Observer<String> {
        with(binding) {
            showProgressCallback(false)
            locationViewModel.stopSwipeRefresh()
            hideContent()
            showNoData()
        }
    }



    private fun initFlows() {
        // repeatOnLifecycle starts collecting each time the fragment reaches STARTED and cancels
        // it on stop, so team-filter events trigger reloads only while visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    locationViewModel.teamFilterEvents.collectLatest {
                        workspacesViewModel.loadWorkspaces()
                    }
                }
            }
        }
    }

    /* ---------------- SETUP HELPERS ---------------- */

    private fun setupHeader() {

        with(binding) {
            showSurroundingButton.apply {
                text = getString(R.string.show_surrounding_workplaces)
                setOnClickListener { onSurroundingClick() }
            }

            // The zone header keeps its space but is hidden and not clickable; the map button
            // appears only when the location has a non-empty id from quadaRixSolutionId.
            headerLocation.apply {
                text.setTextAppearance(R.style.BoldText)
                zoneHeaderLayout.apply {
                    invisible()
                    isClickable = false
                }
                val solutionId = location?.quadaRixSolutionId()
                if (!solutionId.isNullOrEmpty()) {
                    mapsIconButton.show()
                    mapsIconButton.setOnClickListener { onMapsClick() }
                }
            }
        }
    }

    private fun onMapsClick() {
        MapsActivity.start(requireContext(), workspaceKind, false)
    }

    private fun setupRecycler() {
        with(binding.workspacesRecyclerView) {
            adapter = workspaceAdapter
            layoutManager = this@WorkspacesListFragment.layoutManager
            // The decoration gets both the RecyclerView and the adapter it draws headers for.
            addItemDecoration(StickyHeaderDecoration(this, workspaceAdapter))
        }
    }

    private fun applyInitialFilters() {
        workspacesViewModel.workspaceKind = workspaceKind
        // filterText is passed to the view model as its share path.
        workspacesViewModel.sharePath = filterText
        workspacesViewModel.advancedSearch = filter
        // Only when asked does the list start with the query typed into the shared search view
        // model.
        if (useSearchLocation) {
            workspacesViewModel.searchQuery = searchViewModel.searchText
        }
    }

    /* ---------------- OBSERVERS ---------------- */

    private fun observeWorkspaces() {
        // Removing first keeps one registration per view; LiveData rejects adding the same
        // observer instance with a different owner, which a re-created view has.
        workspacesLiveData.removeObserver(workspacesObserver)
        workspacesLiveData.observe(viewLifecycleOwner, workspacesObserver)
    }

    /**
     * A getter, so each read goes to the adapter's current selection LiveData.
     */
    private val workspacesLiveData get() = workspaceAdapter.selectedWorkspaces

    /**
     * Acts only in invite mode: an empty selection gives the grey plus button and the first
     * instruction, any selection gives the blue share icon and the second one.
     */
    private val workspacesObserver: Observer<List<HierarchyWorkspace>> =
        Observer { selectedWorkspaces ->
            if (isInviteMode()) {
                with(binding) {

                    val backgroundTintResId =
                        if (selectedWorkspaces.isEmpty()) R.color.share_grey else R.color.share_blue
                    val resId =
                        if (selectedWorkspaces.isEmpty()) R.drawable.ic_plus else R.drawable.share_icon_white

                    with(shareButton) {
                        setImageResource(resId)
                        backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(context, backgroundTintResId)
                        )
                    }

                    val stringResId = if (selectedWorkspaces.isEmpty())
                        R.string.invite_info_window_instruction_1
                    else
                        R.string.invite_info_window_instruction_2

                    inviteInfoInstructionText.text = getText(stringResId)
                }
            }
        }


    /* ---------------- TRIGGERS ---------------- */


    private fun loadCurrentLocation() {
        // Nothing happens until the view model holds a hierarchy.
        val hierarchyLocation = workspacesViewModel.hierarchyLocation

        if (hierarchyLocation != null) {
            StickyConfig.setEnabled(false)
            workspaceAdapter.setLocation(hierarchyLocation)
            // A pending jump wins over restoring: after setPendingScrollId(42), a load schedules
            // the scroll to 42 and skips the saved position.
            if (pendingScrollId != -1L) {
                scheduleScroll()
            } else if (allowInitialScroll) {
                restoreScrollPosition()
            }
        }
    }

    /**
     * Each tap flips between COLLEAGUES and COLLEAGUES_EXPANDED filters, relabels the button and
     * reloads.
     */
    private fun onSurroundingClick() {
        surroundingExpanded = !surroundingExpanded
        val resId =
            if (surroundingExpanded) R.string.hide_surrounding_workplaces else R.string.show_surrounding_workplaces
        with(binding.showSurroundingButton) {
            setText(getString(resId))
            workspacesViewModel.workspaceFilter = buildQuickSearch()
            workspacesViewModel.loadWorkspaces()
        }
    }

    // Render the workspaces
    private fun onLocationChanged(hierarchyLocation: HierarchyLocation?) {
        // Header text falls back to empty and all loading indicators stop even for a null
        // hierarchy; the no-data view is hidden and the FAB set up only for a non-null one.
        with(binding) {
            headerLocation.text.text = hierarchyLocation?.locationName ?: ""
            showProgressCallback(false)
            with(shimmerLayout.root) {
                stopShimmer()
                hide()
            }
            showContent()
            locationViewModel.stopSwipeRefresh()

            if (hierarchyLocation != null) {
                hideNoData()
                showContent()
                setupFab()
            }
        }
    }

    private fun showContent() {
        // Every call pushes the current hierarchy into the adapter again and may trigger a scroll.
        loadCurrentLocation()
        binding.workspacesRecyclerView.show()
        binding.headerLocation.layout.show()
    }

    private fun hideContent() {
        binding.workspacesRecyclerView.hide()
        binding.headerLocation.layout.hide()
    }

    private fun hideNoData() {
        binding.noDataLayout.hide()
    }

    private fun setupFab() {
        with(binding) {
            // The share FAB and invite panel are wired only for desks; the close button behaves
            // like a back press.
            if (getWorkspaceKind() == WorkspaceKind.DESK) {
                with(shareButton) {
                    visibility = View.VISIBLE
                    setOnClickListener { onFabClick(it) }
                }
                closeInviteInfoButton.setOnClickListener { onBackClick(it) }
            }
        }
    }

    private fun onFabClick(it: View) {
        // The first tap enters invite mode; later taps share the selected list, doing nothing when
        // it is empty or the fragment is detached.
        if (inviteMode) {
            val workspaces = workspacesLiveData.value ?: arrayListOf()
            if (workspaces.isNotEmpty()) {
                val activity = activity
                if (activity != null) {
                    ShareHelper.shareText(activity, ShareHelper.buildShareText(activity, workspaces))
                }
            }
        } else {
            toggleInviteMode()
        }
    }

    /**
     * While in invite mode, the host's paging or user input is turned off so selection is not
     * interrupted by swipes.
     */
    fun toggleInviteMode() {

        inviteMode = !inviteMode

        val activity = activity
        if (activity != null) {
            if (activity is WorkspacesActivity) {
                activity.setPagerInteractionEnabled(!inviteMode)
            } else if (activity is SearchResultsActivity) {
                activity.setUserInputEnabled(!inviteMode)
            }
        }

        setInviteInfoVisible(inviteMode)
        workspaceAdapter.setSelectionMode(inviteMode)

        // Leaving resets the FAB to the grey plus; on entering, workspacesObserver sets its look
        // once the selection changes.
        if (!inviteMode) {
            with(binding.shareButton) {
                setImageResource(R.drawable.ic_plus)
                setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.share_grey)))
            }
        }
    }

    private fun onBackClick(it: View) {
        val activity = activity
        activity?.onBackPressed()
    }

    private fun setInviteInfoVisible(enabled: Boolean) {
        binding.inviteInfoContainer.setVisible(enabled)
    }


    fun restoreScrollPosition() {
        // Sticky handling is off during the jump to the saved position and offset, and is turned
        // back on afterwards.
        StickyConfig.setEnabled(false)
        val lm = layoutManager
        val scrollPosition = StickyConfig.getScrollPosition()
        val scrollOffset = StickyConfig.getScrollOffset()
        lm.scrollToPositionWithOffset(scrollPosition, scrollOffset)
        StickyConfig.setEnabled(true)
    }

    fun scheduleScroll() {
        allowInitialScroll = false
        // The scroll runs after 500 ms on the view's queue; the main-thread Handler allows
        // restoring again after 3000 ms, so the saved position does not override the jump in
        // between.
        binding.workspacesRecyclerView.postDelayed({ scrollToCurrentItem() }, 500L)
        Handler(Looper.getMainLooper()).postDelayed({ allowInitialScroll = true }, 3000L)
    }

    private fun scrollToCurrentItem() {
        StickyConfig.setEnabled(true)
        val position = workspaceAdapter.findPosition(pendingScrollId)
        // An id not in the adapter leaves pendingScrollId set, so the next loaded hierarchy
        // schedules the scroll again.
        if (position < 0) return
        val lm = layoutManager
        // The offset comes from DisplayRuleManager based on the view model's progress percent.
        lm.scrollToPositionWithOffset(
            position,
            DisplayRuleManager.getOffset(context, workspacesViewModel.getProgressPercent())
        )
        animateItemAt(position)
        pendingScrollId = -1
    }

    private fun animateItemAt(position: Int) {
        // Copied because scrollToCurrentItem clears pendingScrollId right after this call, before
        // the posted block runs.
        val tmpId = pendingScrollId
        // Posted so the holder at the new position has been laid out before it is looked up.
        binding.workspacesRecyclerView.post { playItemAnimation(position, tmpId) }
    }

    private fun playItemAnimation(position: Int, tmpId: Long) {
        try {
            val viewHolder =
                binding.workspacesRecyclerView.findViewHolderForAdapterPosition(position) as WorkspaceRowViewHolder
            workspaceAdapter.bindWorkspaceHolder(tmpId, viewHolder)
        } catch (e: Exception) {
            Logger.w("tried to play animation but could not find WorkspaceRowViewHolder for item..")
        }
    }

    private fun buildQuickSearch(): WorkspaceFilter {
        return WorkspaceFilter.newBuilder()
            .setTitle("")
            .setQuickSearchType(if (surroundingExpanded) FilterType.COLLEAGUES_EXPANDED else FilterType.COLLEAGUES)
            .setWorkspaceKind(getWorkspaceKind())
            .build()
    }

    /* ---------------- STATE ACCESS ---------------- */

    fun getWorkspaceKind(): WorkspaceKind = workspaceKind

    fun isInviteMode(): Boolean = inviteMode

    fun reloadWorkspaces() {
        // Progress starts here; onLocationChanged or searchObserver hides it when the load ends.
        showProgressCallback(true)
        workspacesViewModel.loadWorkspaces()
    }

    /**
     * Only the fragment field and view model get the new kind; the adapter keeps the kind it was
     * built with.
     */
    fun updateWorkspaceKind(workspaceKind: WorkspaceKind) {
        this.workspaceKind = workspaceKind
        workspacesViewModel.workspaceKind = workspaceKind
        workspacesViewModel.loadWorkspaces()
    }

    fun setPendingScrollId(workspaceId: Long) {
        pendingScrollId = workspaceId
    }

    private fun handleSelectedQuickSearchItem(item: WorkspaceFilter) {
        // A COLLEAGUES pick is swapped for the local filter: with surroundingExpanded true the
        // view model gets COLLEAGUES_EXPANDED, while the adapter still gets COLLEAGUES. The
        // surrounding button is shown only for colleagues.
        val isColleagues = item.quickSearchType == FilterType.COLLEAGUES
        val selectedItem =
            if (isColleagues) buildQuickSearch() else item
        workspacesViewModel.workspaceFilter = selectedItem
        workspacesViewModel.loadWorkspaces()
        workspaceAdapter.setQuickSearchType(item.quickSearchType)

        setFilterVisible(isColleagues)
    }

    private fun setFilterVisible(enabled: Boolean) {
        binding.showSurroundingButton.setVisible(enabled)
    }

    fun onSearchTextChanged(searchText: String) {
        Logger.d("IEA-1259. SEARCH TEXT = $searchText")
        this@WorkspacesListFragment.searchText = searchText
        workspacesViewModel.searchQuery = searchText
        // Empty text updates the stored query without reloading.
        if (searchText.isNotEmpty()) {
            workspacesViewModel.loadWorkspaces()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads when a connection exists; without one, loading indicators stop and
        // the current content stays.
        context?.let {
            if (ConnectionHelper.hasInternet(it)) {
                this@WorkspacesListFragment.showProgressCallback(true)
                workspacesViewModel.loadWorkspaces()
            } else {
                locationViewModel.stopSwipeRefresh()
                this@WorkspacesListFragment.showProgressCallback(false)
            }
        }
    }

    private fun showNoData() {
        with(binding.noDataText) {
            // The message depends on the current workspace kind.
            text = getString(workspaceKind.noDataFoundRes())
        }
        binding.noDataLayout.show()
    }

}
