/*
 * Hosts two child fragments, a smart-search panel and a workspace query list, in separate
 * containers, and shows one of them at a time based on the shared filter view model. The view
 * model is activity-scoped, so the search text and workspace kind come from the activity's shared
 * state. onViewCreated attaches both children, and onResume refreshes them and then picks the
 * visible container from the search text.
 */
package app.ui.searchworkspace

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import logging.Logger
import app.evviza.hide
import app.evviza.show
import app.stickyheaders.WorkspacesListFragment
import app.ui.base.BaseFragment
import ui.binding.ViewBindingProperty
import app.viewmodel.ViewModelFactory
import app.viewmodel.WorkspaceFilterViewModel
import co.jaltero.databinding.FragmentSearchWorkspaceBinding
import com.galnolix.jaltero.JalteroApplication
import com.vodafone.officespaces.R
import javax.inject.Inject
import ui.smartsearch.SmartSearchFragment

class SearchWorkspaceFragment : BaseFragment() {

    /**
     * Set in onAttach, which must happen before searchViewModel or queryFragment is first read,
     * because both go through this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private val binding by ViewBindingProperty(FragmentSearchWorkspaceBinding::class.java, this)

    /**
     * Scoped to the activity, so text and kind set by other fragments of the same activity are
     * read here.
     */
    private val searchViewModel: WorkspaceFilterViewModel by activityViewModels<WorkspaceFilterViewModel>{viewModelFactory}

    companion object {
        fun create(): SearchWorkspaceFragment = SearchWorkspaceFragment()
    }

    /**
     * Built when this fragment is constructed, unlike queryFragment, which waits for the view
     * model.
     */
    private val smartSearchFragment =  SmartSearchFragment.create()
    /**
     * Lazy because building it reads searchViewModel.workspaceKind, which needs the injected
     * factory and an attached activity; its first use is in attachFragments.
     */
    private val queryFragment: WorkspacesListFragment by lazy {
        WorkspacesListFragment.newInstance(
            workspaceKind = searchViewModel.workspaceKind,
            useSearchLocation = true,
            showProgressCallback = {}
        )
    }

    /**
     * Pushes the current workspace kind to the list and asks the smart search panel to reload,
     * without changing which container is visible.
     */
    fun refreshSearch() {
        queryFragment.updateWorkspaceKind(searchViewModel.workspaceKind)
        smartSearchFragment.refresh()
    }

    override fun onAttach(context: Context) {
        (context.applicationContext as JalteroApplication).appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_workspace, container, false)
    }

    override fun onResume() {
        super.onResume()
        refreshSearch()
        // Runs after refreshSearch, so the container is chosen from the search text as it is at
        // resume time.
        updateContainers()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showSmartSearchContainer()
        attachFragments()
        // This touches queryFragment before its view exists. Any exception from setSearchText is
        // only logged, so the visibility changes still apply; onResume then picks the container
        // from the current search text.
        showQueryContainer()
    }

    /**
     * replace, rather than add, puts these same fragment instances into the containers instead of
     * stacking extra ones; each transaction is committed asynchronously, so the children get their
     * views only later.
     */
    private fun attachFragments() {
        childFragmentManager.beginTransaction()
            .replace(binding.queryFragmentContainer.id, queryFragment)
            .commit()
        childFragmentManager.beginTransaction()
            .replace(binding.smartSearchFragmentContainer.id,smartSearchFragment)
            .commit()
    }

    private fun showQueryContainer() {
        try {
            // Sends the current text to the list before it is shown; any exception here is caught
            // so the container switch below still happens.
            queryFragment.onSearchTextChanged(searchViewModel.searchText)
        } catch (e: Exception) {
            Logger.log("query fragment not yet initialized.")
        }

        binding.smartSearchFragmentContainer.hide()
        binding.queryFragmentContainer.show()


    }

    private fun showSmartSearchContainer() {
        binding.smartSearchFragmentContainer.show()
        binding.queryFragmentContainer.hide()

    }

    fun updateContainers() {
        // Empty or whitespace-only text shows smart search; any other text shows the query list.
        if (searchViewModel.searchText.isBlank()) showSmartSearchContainer()
        else {
            // Unlike the blank case, this path also forwards the text to the query list.
            showQueryContainer()
        }
    }
}
