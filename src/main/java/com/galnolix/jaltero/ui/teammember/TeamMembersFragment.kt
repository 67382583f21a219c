/*
 * Shows a team's members grouped by location in a list with sticky, tappable group headers, and
 * reloads the list when the fragment resumes or the team filter shared with the host activity
 * changes. onViewCreated sets up the list first and then starts initFlows, which collects the
 * view-model flows while the fragment is at least STARTED. New location groups go to the adapter,
 * stop the shimmer placeholder and retry any pending scroll. User and workspace events open other
 * screens, while the loading and swipe-refresh flows drive the progress callback the host passed
 * to newInstance. scrollToLocation leaves an id in pendingScrollId until the adapter can resolve
 * it to a position.
 */
package com.galnolix.jaltero.ui.teammember

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.team.StickyHeaderDecoration
import app.team.TeamMemberLocationAdapter
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import co.jaltero.databinding.FragmentTeamMembersBinding
import co.jaltero.databinding.ItemTeamMemberLocationBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.LocationGroupType
import com.galnolix.jaltero.data.model.UserV3
import com.galnolix.jaltero.data.model.Workspace
import com.galnolix.jaltero.ui.maps.MapsActivity
import com.galnolix.jaltero.ui.user.UserDetailActivity
import com.galnolix.jaltero.ui.workspaces.WorkspacesActivity
import com.google.android.material.snackbar.Snackbar
import com.vodafone.officespaces.R
import app.data.JalteroData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger
import app.evviza.DisplayRuleManager
import app.evviza.RelativeTimeFormatter
import app.evviza.hide
import app.evviza.scaleChildren
import app.evviza.setVisible
import ui.binding.ViewBindingProperty
import app.viewmodel.TeamMembersFragmentViewModel
import app.viewmodel.TeamMembersViewModel
import app.viewmodel.ViewModelFactory
import java.util.Locale
import javax.inject.Inject

class TeamMembersFragment : BaseFragment() {

    /**
     * Set to the host in onViewCreated; stays null until then, so the keyboard, window and
     * startActivity calls that go through it do nothing before that point.
     */
    private var activity: BaseActivity? = null

    @Inject lateinit var preferences: JalteroData
    @Inject lateinit var viewModelFactory: ViewModelFactory

    /**
     * Scoped to this fragment, so each page loads its own groups; filterViewModel is scoped to the
     * activity, so its team filter is shared with the host and its other fragments.
     */
    private val membersViewModel: TeamMembersFragmentViewModel by viewModels { viewModelFactory }
    private val filterViewModel: TeamMembersViewModel by activityViewModels { viewModelFactory }

    private val binding: FragmentTeamMembersBinding by ViewBindingProperty(FragmentTeamMembersBinding::class.java, this)

    /**
     * An empty value means no scroll is pending; a non-empty id stays set across group updates
     * until applyPendingScroll finds that group.
     */
    var pendingScrollId = ""
    /**
     * Defaults to a no-op, so loading and swipe-refresh changes reach the host only when
     * newInstance supplied a callback.
     */
    private var progressCallback: (Boolean) -> Unit = {}
    companion object {
        fun newInstance(showProgressCallback: (Boolean) -> Unit) = TeamMembersFragment().apply {
            progressCallback = showProgressCallback
        }
    }

    /////////////////////////////// CREATION AND INITALIZATION ///////////////////////////////////
    override fun onAttach(context: Context) {
        (context.applicationContext as JalteroApplication).appComponent.inject(this)
        // Injection runs first, so viewModelFactory is set before any view-model delegate reads
        // it.
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_team_members, container, false)

    override fun onDestroyView() {
        // The lazy layoutManager outlives the view, and a LayoutManager can be attached to only
        // one RecyclerView. Detaching it here lets setupRecyclerView attach it to the new list
        // when the view is recreated.
        binding.recyclerView.layoutManager = null
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.scaleChildren()

        // The team screen or the colleagues screen hosts the pages.
        activity = getActivity() as BaseActivity?

        binding.recyclerView.setOnTouchListener { v, event ->
            activity?.hideKeyboard()
            // Returning false leaves the touch unconsumed, so the list still scrolls and items
            // still take clicks after the keyboard is hidden.
            false
        }
        // The adapter and layout manager are attached before the flows start, so the first group
        // emission lands in a list that is already set up.
        setupRecyclerView()

        initFlows()
        updateAddButton()
    }

    override fun onResume() {
        super.onResume()
        // Passes false, unlike refreshMembers, and takes the team id from the shared filter at the
        // moment of the resume.
        membersViewModel.loadTeamMemberLocations(false, filterViewModel.teamFilter.value.id)
        val window = activity?.window

        // Pan the window so the focused view stays visible when the keyboard pops up
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    private fun initFlows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Each team change reloads that team's groups and re-evaluates the add button,
                    // because it is shown only for some teams.
                    filterViewModel.teamFilter.collect {
                        membersViewModel.loadTeamMemberLocations(
                            false,
                            it.id
                        )
                        updateAddButton()
                    }
                }
                launch {
                    // Each emission replaces all groups in the adapter. It then hides the shimmer,
                    // which was still showing on first load, and retries a scroll that may have
                    // waited for these groups.
                    membersViewModel.locationGroups.collectLatest {
                        adapter.setGroups(it)
                        hideLoading()
                        scrollToPendingMember()
                    }
                }
                launch {
                    // These three flows act as navigation events; each emitted item opens its own
                    // screen.
                    membersViewModel.user.collect { openUserDetail(it) }
                }
                launch {
                    membersViewModel.workspace.collect { openWorkspace(it) }
                }
                launch {
                    membersViewModel.selectedWorkspace.collect { openWorkspaceMap(it) }
                }
                launch {
                    membersViewModel.loading.collect {
                        progressCallback(it)
                    }
                }
                launch {
                    membersViewModel.loadFailed.collect {
                        // The emitted value is ignored; every failure shows the same generic
                        // message.
                        showSnackbar(getString(R.string.unknown_error_try_again))
                    }
                }
                launch {
                    membersViewModel.swipeRefresh.collect {
                        // Ends the host's pull-to-refresh indicator and hides the progress.
                        filterViewModel.stopSwipeRefresh()
                        progressCallback(false)
                    }
                }
            }
        }
    }

    /////////////////////////////////////// RECYCLER VIEW //////////////////////////////////////
    private val adapter by lazy { TeamMemberLocationAdapter(membersViewModel) }
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(requireContext()) }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            adapter = this@TeamMembersFragment.adapter
            layoutManager = this@TeamMembersFragment.layoutManager
            // The decoration asks itemListener to fill the pinned header's binding and reports
            // taps on it, so the header always mirrors the group at the given position.
            addItemDecoration(StickyHeaderDecoration(binding.recyclerView, itemListener))
        }
    }

    private val itemListener = object : StickyHeaderDecoration.StickyHeaderListener {
        override fun onHeaderTapped(position: Int) {
            // Toggling expands or collapses the group at that position.
            adapter.toggleAt(position)
        }

        override fun bindHeader(binding: ItemTeamMemberLocationBinding, position: Int) {
            adapter.getGroupAt(position)?.let { group ->
                val hasLocation = group.locationGroupType == LocationGroupType.OUTSIDE_WORK_HOURS
                with(binding) {
                    titleText.text = group.locationName
                    amountText.text = group.teamMembers.size.toString()
                    // A Locale with an empty language and only a country code yields the country's
                    // name in the device language, for example "DE" gives "Germany" on an English
                    // device.
                    countryText.text = Locale("", group.countryCode).displayCountry
                    timeZoneText.text =
                        RelativeTimeFormatter.formatHourOffset(group.timeDifference, this.root.context)

                    countryText.setVisible(!hasLocation)
                    timeZoneText.setVisible(!hasLocation)
                    // The icon is turned 180 degrees while the group is expanded and 0 degrees
                    // while it is collapsed.
                    collapseIcon.rotation = if (group.expanded) 180F else 0F

                }
            }
        }
    }

    private fun animateItemAt(position: Int) {
        // Posting waits until the next frame, after the scroll has been laid out, so the view
        // holder for that position can exist.
        binding.recyclerView.post {
            playItemAnimation(position)
        }
    }

    private fun playItemAnimation(position: Int) {
        try {
            (binding.recyclerView.findViewHolderForAdapterPosition(position) as TeamMemberLocationAdapter.LocationViewHolder).playAnimation()
        } catch (e: Exception) {
            Logger.warn("could not play animation on location item")
        }
    }

    private fun scrollToPendingMember() {
        if (pendingScrollId.isNotBlank()) {
            // The scroll is posted with a 40 ms delay rather than applied at once; it is skipped
            // when no id is pending.
            binding.recyclerView.postDelayed({ applyPendingScroll() }, 40)
        }
    }

    /**
     * Scrolls to the location group with the given id, now if it is listed, else when the groups
     * arrive; returns whether it is listed already.
     */
    fun scrollToLocation(id: String): Boolean {
        pendingScrollId = id
        scrollToPendingMember()
        // Only says whether the group is listed now; the scroll itself runs later on the posted
        // callback.
        return adapter.indexOfLocation(id) != null
    }

    private fun applyPendingScroll() {
        adapter.indexOfLocation(pendingScrollId)?.let {
            // Puts the group near the top of the list with a scaled offset instead of flush
            // against the edge, and then plays its highlight animation.
            layoutManager.scrollToPositionWithOffset(it, DisplayRuleManager.getOffset(context, 25))
            animateItemAt(it)
            // The id is cleared only after a successful scroll, so an id that is not yet listed
            // waits for the next group emission.
            pendingScrollId = ""
        }
    }

    ////////////////////////////////////////// TOOLBAR ////////////////////////////////////////
    private fun updateAddButton() {
        binding.colleaguesActionButton.apply {
            setText(getString(R.string.add_team_members))
            setOnClickListener { onAddClicked(it) }
            // Shown only while the shared filter's isMyTeam is true; the add action then opens
            // AddTeamMemberActivity for that team's id.
            setVisible(filterViewModel.teamFilter.value.isMyTeam)
        }
    }

    private fun onAddClicked(view: View) =
        AddTeamMemberActivity.start(requireContext(), filterViewModel.teamFilter.value.id)

    /////////////////////////////////////// ACTIONS ////////////////////////////////////////
    fun refreshMembers() {
        // Passing true, unlike the resume and filter-change loads, marks this as a user-requested
        // refresh, whose completion arrives on swipeRefresh.
        membersViewModel.loadTeamMemberLocations(true, filterViewModel.teamFilter.value.id)
        updateAddButton()
    }

    ///////////////////////////////////////// VIEWS ////////////////////////////////////////
    private fun openWorkspace(workspace: Workspace) {
        // The workspace's kind and objectId are passed alongside the workspace itself.
        val intent = WorkspacesActivity.createIntent(
            requireContext(),
            workspace.workspaceKind,
            workspace.objectId(),
            workspace,
            null
        )
        activity?.startActivity(intent)
    }

    private fun openWorkspaceMap(workspace: Workspace) {
        MapsActivity.LAUNCHER.start(
            requireContext(),
            workspace,
            workspace.workspaceKind
        )
    }

    private fun openUserDetail(user: UserV3) {
        UserDetailActivity.start(requireActivity(), "", user)
    }

    ///////////////////////////// LOADING  /////////////////////////////////////////////////////
    private fun hideLoading() = binding.shimmerLayout.root.run {
        stopShimmer()
        hide()
    }

    ///////////////////////////UTILITY PRIVATE METHODS ////////////////////////////////////////
    fun showSnackbar(message: String) =
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            .show()

}
