/*
 * Shows company locations and remote offices in a RecyclerView, filtered to all items, favorites
 * or team items. submitLocations stores the full list and re-runs the current filter, which
 * rebuilds visibleItems and submits a copy to ListAdapter for diffing with LocationDiffCallback.
 * The inner listener turns view holder actions into edits of visibleItems and allItems followed by
 * a new submit, and forwards the other actions to the Callbacks owner. Positions from view holders
 * index visibleItems, so those edits must keep it in step with what was last submitted.
 */
package app.filter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.state.LocationState
import com.galnolix.jaltero.data.model.CompanyLocation
import com.galnolix.jaltero.data.model.network.locations_by_company.RemoteOffice
import com.galnolix.jaltero.data.model.setIsFavorite
import app.data.JalteroData
import location.viewholder.LocationViewHolder
import location.viewholder.HybridWorkspaceViewHolder
import app.state.LogBuilder

/**
 * Keeps the full list in allItems and the filtered list in visibleItems; binding reads the copy of
 * visibleItems last submitted, whose positions match visibleItems once its diff is dispatched.
 */
class LocationsAdapter(
    val jalteroData: JalteroData,
    val locationsAdapterCallbacks: Callbacks,
) : ListAdapter<CompanyLocation2, RecyclerView.ViewHolder>(LocationDiffCallback()) {

    /**
     * onCreateViewHolder maps HYBRID to HybridWorkspaceViewHolder and any other value to
     * LocationViewHolder.
     */
    enum class ViewType(val value: Int) { HYBRID(0), LOCATION(1) }

    interface Callbacks {
        fun onFilterCleared()
        fun onListAllClicked()
        fun onFilterTeamClicked()
        fun onFavoriteChanged(objectId: Int)
        fun onShowLocations()
    }

    /**
     * Replaced as a whole by submitLocations; updateFavorite edits single entries so a later
     * re-filter keeps favorite changes.
     */
    private val allItems = mutableListOf<CompanyLocation2>()

    private val visibleItems = mutableListOf<CompanyLocation2>()
    /**
     * Holds one of the companion FILTER_ constants; setFilterMode only stores it, and visibleItems
     * changes on the next applyFilterMode or submitLocations.
     */
    private var filterMode: Int = FILTER_ALL

    val visibleCount: Int
        get() = visibleItems.size

    fun setFilterMode(mode: Int) {
        filterMode = mode
    }

    /**
     * Linear scan of visibleItems that returns the first matching index, or -1 when nothing
     * matches.
     */
    fun indexOfObjectId(id: Int?): Int {
        visibleItems.forEachIndexed { index, item ->
            if (item.objectId == id) return index
        }
        return -1
    }

    /**
     * Every position it receives is an index into visibleItems; an out-of-range position makes the
     * handlers return without change.
     */
    private val listener = object : LocationViewHolder.Callbacks {

        override fun onFavoriteAdded(position: Int) {
            val item = visibleItems.getOrNull(position) ?: return
            if (item is CompanyLocation) {
                // Runs before visibleItems is replaced so allItems keeps the favorite when the
                // filter is re-applied.
                updateFavorite(position, true)

                // ⬇️ visually mark it as favorite instantanly
                visibleItems[position] = item.setIsFavorite(true)
                submitCopy()

                locationsAdapterCallbacks.onFavoriteChanged(item.objectId)
            }
        }

        override fun onFavoriteRemoved(position: Int) {
            val item = visibleItems.getOrNull(position) ?: return
            // Must run before removeAt, because updateFavorite reads visibleItems[position] to
            // find the objectId.
            updateFavorite(position, false)

            // In favorites mode the row is dropped rather than updated: visible [A, B, C] with B
            // unfavorited at 1 becomes [A, C].
            if (filterMode == FILTER_FAVORITES) {
                visibleItems.removeAt(position)
            } else if (item is CompanyLocation) {
                visibleItems[position] = item.setIsFavorite(false)
            }

            submitCopy()
            locationsAdapterCallbacks.onFavoriteChanged(item.objectId)
        }

        // Toggles the item's objectId in the stored favoriteIds set and writes the set back
        // through the preference property.
        override fun onExpandToggled(position: Int) {
            val item = visibleItems.getOrNull(position) ?: return
            val objectId = item.objectId

            val favoritesIds = jalteroData.preferences().getFavoriteIds()
            if (favoritesIds.contains(objectId)) {
                favoritesIds.remove(objectId)
            } else {
                favoritesIds.add(objectId)
            }
            jalteroData.preferences().favoriteIds = favoritesIds

            notifyItemChanged(position) // So it will rebind at element position
            submitCopy()
        }

        // Records the selection in LocationState, then logs the value read back from it.
        override fun onLocationSelected(location: CompanyLocation) {
            LocationState.selectCompanyLocation(location)
            LogBuilder.log(LocationState.getSelectedLocation())
        }

        // Each open action forwards to one Callbacks method, in the pairing shown.
        override fun openTeamZones(location: Int) = locationsAdapterCallbacks.onListAllClicked()
        override fun openKeys() = locationsAdapterCallbacks.onFilterTeamClicked()
        override fun openTeamMembers() = locationsAdapterCallbacks.onFilterCleared()
        override fun openLocker() = locationsAdapterCallbacks.onShowLocations()
    }

    /**
     * Re-applying the stored mode keeps new data under the filter the user already chose.
     */
    fun submitLocations(locations: List<CompanyLocation2>) {
        allItems.clear()
        allItems.addAll(locations)
        applyFilterMode(filterMode)
    }

    fun applyFilterMode(mode: Int) {
        filterMode = mode
        // A value outside the three constants is stored but leaves visibleItems and the submitted
        // list unchanged.
        when (mode) {
            FILTER_ALL -> applyAllFilter()
            FILTER_FAVORITES -> applyFavoritesFilter()
            FILTER_TEAM -> applyTeamFilter()
        }
    }

    private fun applyAllFilter() {
        visibleItems.clear()
        visibleItems.addAll(allItems)
        submitVisible()
    }

    private fun applyFavoritesFilter() {
        visibleItems.clear()
        visibleItems.addAll(
            allItems.filter {
                // RemoteOffice items stay in the favorites view whatever their state; a
                // CompanyLocation stays only when isFavorite is true.
                it is RemoteOffice || (it is CompanyLocation && it.isFavorite)
            }
        )

        submitVisible()
    }

    private fun applyTeamFilter() {
        visibleItems.clear()
        visibleItems.addAll(
            allItems.filter {
                // A CompanyLocation needs at least one team member, with null teamMembers counted
                // as 0; items of any other type are dropped.
                when (it) {
                    is RemoteOffice -> true
                    is CompanyLocation -> (it.teamMembers?.size ?: 0) > 0
                    else -> false
                }
            }
        )
        submitVisible()
    }

    // Mirrors the favorite state into the unfiltered list (last matching item, or the first item if none matches)
    fun updateFavorite(position: Int, isFavorite: Boolean) {
        val item = visibleItems[position]
        // Example: allItems objectIds [5, 7, 5] with visible item 5 gives index 2.
        val allItemsPosition = allItems.indices.lastOrNull { allItems[it].objectId == item.objectId } ?: 0
        val allItem = allItems[allItemsPosition]
        // A RemoteOffice at that index is left as it is.
        if (allItem is CompanyLocation) {
            val updated = allItem.setIsFavorite(isFavorite)
            allItems[allItemsPosition] = updated
        }
     }

    /**
     * ListAdapter ignores a submit of the list instance it already holds, so each submit passes a
     * new copy; later edits to visibleItems are then diffed against the old snapshot.
     */
    private fun submitCopy() = submitList(visibleItems.toList())

    private fun submitVisible() = submitList(visibleItems.toMutableList())

    // Set item count: the submitted list, so the count changes only with the diff's notifications
    override fun getItemCount(): Int = currentList.size

    // Binds the item at the given position to its view holder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // getItem reads from currentList, the last list the diff has applied, not from
        // visibleItems.
        val item = getItem(position)

        // Items that are neither type leave the holder unbound.
        when (item) {
            is RemoteOffice -> {
                (holder as HybridWorkspaceViewHolder).bind(item)
            }
            is CompanyLocation -> {
                (holder as LocationViewHolder).bind(item, adapterPosition = position)
            }
        }
    }

    // Creates the view holder for the given view type
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.HYBRID.value -> {
                HybridWorkspaceViewHolder.create(
                    parent,
                    jalteroData.preferences(),
                )
            }

            else -> {
                LocationViewHolder.create(
                    parent,
                    jalteroData,
                    listener,
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes from the item's class, so a row whose item changes class gets a new
        // holder type.
        return if (getItem(position) is RemoteOffice) {
            ViewType.HYBRID.value
        } else {
            ViewType.LOCATION.value
        }
    }

    private companion object {
        const val FILTER_ALL = 0
        const val FILTER_FAVORITES = 1
        const val FILTER_TEAM = 2
    }
}
