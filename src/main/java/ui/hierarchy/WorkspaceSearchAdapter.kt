/*
 * Feeds a ViewPager2 a fixed number of workspace list pages, all built from the same kind, title,
 * search filter and quick-search type.
 */
package ui.hierarchy

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.search2.AdvancedSearch
import app.search2.WorkspaceFilter
import app.stickyheaders.WorkspacesListFragment
import com.galnolix.jaltero.data.model.WorkspaceKind

/**
 * Only the activity, the page count, the workspace kind and the callback are required; the title
 * and search filter default to null and the quick-search type defaults to ALL.
 */
class WorkspaceSearchAdapter(fragmentActivity: FragmentActivity,
                             private val itemCount: Int,
                             private val workspaceKind: WorkspaceKind,
                             private val title: String? = null,
                             private val searchFilter: AdvancedSearch? = null,
                             private val quickSearchType: WorkspaceFilter.FilterType = WorkspaceFilter.FilterType.ALL,
                             private val showProgressCallback: (Boolean) -> Unit) : FragmentStateAdapter(fragmentActivity) {
  
  override fun getItemCount() = itemCount

  /**
   * The position is ignored, so every page gets identical arguments, including the one shared
   * progress callback.
   */
  override fun createFragment(position: Int): WorkspacesListFragment {
    return WorkspacesListFragment.newInstance(workspaceKind,
                                         false,
                                         filterText = title,
                                         filter = searchFilter,
                                         quickSearchType = quickSearchType,
                                         showProgressCallback = showProgressCallback)
  }
}
