/*
 * Adapts FilterAdapter to workspace filters. Its MainFilterItem wraps a WorkspaceFilter and takes
 * its label and selection from it, and GroupedFilterItem turns such an item into a sub-filter. The
 * main-filter listener is cast to the parent's item type, so it must only receive this class's
 * MainFilterItem.
 */
package ui.hierarchy

import app.filter.FilterAdapter
import app.search2.WorkspaceFilter

class WorkspaceFilterAdapter (
    mainFilterSelectedListener: (MainFilterItem) -> Unit,
    teamsFilterSelectedListener: (FilterAdapter.TeamFilterItem) -> Unit,
    teamFilters: List<FilterAdapter.FilterItem>,
    mainFilters: List<FilterAdapter.FilterItem>
) : FilterAdapter(
    mainFilterSelectedListener as (FilterAdapter.MainFilterItem) -> Unit,
    teamsFilterSelectedListener,
    teamFilters,
    mainFilters)
{

  class MainFilterItem(val quickSearchItem: WorkspaceFilter, name: String = quickSearchItem.title, selected: Boolean = quickSearchItem.isSelected) : FilterAdapter.MainFilterItem(name, selected)
  class GroupedFilterItem(workspacesActivityMainFilterAdapterItem: MainFilterItem) : FilterAdapter.SubFilterItem(workspacesActivityMainFilterAdapterItem)
}
