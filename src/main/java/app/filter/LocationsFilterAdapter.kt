/*
 * Specialises FilterAdapter for locations: main filters also carry a location count, and sub
 * filters fix their expanded look at construction. The listener cast is unchecked because function
 * types are erased, so it holds only while every MainFilterItem the base adapter reports is a
 * LocationsMainFilterItem.
 */
package app.filter

class LocationsFilterAdapter(
    mainFilterSelectedListener: (LocationsMainFilterItem) -> Unit,
    teamsFilterSelectedListener: (FilterAdapter.TeamFilterItem) -> Unit,
    teamFilters: List<FilterAdapter.FilterItem>,
    mainFilters: List<FilterAdapter.FilterItem>,
) : FilterAdapter(
    mainFilterSelectedListener as (FilterAdapter.MainFilterItem) -> Unit,
    teamsFilterSelectedListener,
    teamFilters,
    mainFilters
) {
    class LocationsSubFilterItem(
        locationsMainFilterAdapterItem: LocationsMainFilterItem,
        expanded: Boolean,
        highlightedName: String
    ) :
        SubFilterItem(
            locationsMainFilterAdapterItem,
            highlightedName,
            expanded
        ) {
        /**
         * Initialised from expanded and not changed by setSelected, which updates SubFilterItem's
         * own flag instead, so isExpanded keeps its constructor value.
         */
        private var selected: Boolean = expanded
        override fun getHighlightedName(): String {
            return mHighlightedName
        }

        override fun isExpanded(): Boolean {
            return selected
        }

        private val mHighlightedName: String = highlightedName
    }

    class LocationsMainFilterItem(
        private var name: String,
        private var selected: Boolean,
        private val locationCount: Int,
    ) : MainFilterItem(name, selected) {

        override fun setSelected(selected: Boolean) {
            this.selected = selected
        }

        override fun getName(): String {
            return name
        }

        override fun isSelected(): Boolean {
            return selected
        }

        fun getLocationCount(): Int {
            return locationCount
        }
    }
}
