package app.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.holders.DividerViewHolder
import app.ui.holders.LayerHeaderViewHolder
import app.ui.holders.LayerHeaderViewHolder.LayerHeaderType
import app.ui.holders.WorkspaceRowViewHolder
import com.galnolix.jaltero.data.model.HierarchyWorkspace
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.data.model.network.ReservationBuilding
import com.galnolix.jaltero.data.model.network.ReservationDate
import com.galnolix.jaltero.data.model.network.ReservationDates
import com.galnolix.jaltero.data.model.network.ReservationLocation
import com.galnolix.jaltero.data.preference.IOTPreferences
import com.galnolix.jaltero.ui.workspaces.detail.WorkspaceDetailActivity

/**
 * The user's reservations of one workspace kind: a header per date, location and building, then
 * the reserved workspaces in rows of three. A tap on a workspace opens its detail on that date.
 * As in the workspace list, a header whose id is in the stored set shows its count and hides what
 * lies under it; a tap on the header toggles that.
 */
class WorkspacesAdapter(
    private val context: Context,
    private val workspaceKind: WorkspaceKind,
    reservationDates: ReservationDates?,
    private val onWorkspaceClicked: (HierarchyWorkspace) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val preferences = IOTPreferences(context)
    private val items = ArrayList<Pair<Int, Any>>()
    private var dates: List<ReservationDate> = reservationDates?.dates.orEmpty()

    private val onHeaderClick: (Int) -> Unit = { id -> toggleItem(id) }

    init {
        rebuildItems()
    }

    fun updateDates(reservationDates: ReservationDates) {
        dates = reservationDates.dates.orEmpty()
        rebuildItems()
        notifyDataSetChanged()
    }

    private fun isCollapsed(id: Int) = preferences.expandedIds.contains(id)

    private fun toggleItem(id: Int) {
        val ids = preferences.expandedIds
        if (!ids.remove(id)) ids.add(id)
        preferences.expandedIds = ids
        rebuildItems()
        notifyDataSetChanged()
    }

    private fun rebuildItems() {
        items.clear()
        for (date in dates) {
            items.add(Pair(ITEM_DATE, date))
            if (isCollapsed(date.getId())) continue
            for (location in date.locations) {
                items.add(Pair(ITEM_LOCATION, location))
                if (isCollapsed(location.id)) continue
                for (building in location.buildings) {
                    if (building.shouldShow()) items.add(Pair(ITEM_BUILDING, building))
                    if (isCollapsed(building.id)) continue
                    addWorkspaces(date, location, building)
                }
            }
        }
    }

    private fun addWorkspaces(date: ReservationDate, location: ReservationLocation, building: ReservationBuilding) {
        // The date, opening hours and time zone are written onto each workspace, so its row draws
        // the reserved hours of that day.
        building.workspaces.chunked(3).forEach { row ->
            row.forEach { ws ->
                ws.date = date.date
                ws.locationId = location.id
                ws.locationOpenFrom = location.getOpenFromIndex(workspaceKind)
                ws.locationOpenTill = location.getOpenTillIndex(workspaceKind)
                ws.locationTimeZone = location.timeZone
            }
            items.add(Pair(ITEM_WORKSPACE, row))
        }
        items.add(Pair(ITEM_DIVIDER, Any()))
    }

    private fun openWorkspace(workspace: HierarchyWorkspace) {
        onWorkspaceClicked(workspace)
        context.startActivity(
            WorkspaceDetailActivity.createIntent(
                context,
                workspace.objectId,
                workspaceKind,
                workspace.locationId,
                fromMap = false
            )
        )
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].first

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ITEM_DATE -> LayerHeaderViewHolder.create(parent, LayerHeaderType.DATE)
            ITEM_LOCATION -> LayerHeaderViewHolder.create(parent, LayerHeaderType.LOCATION)
            ITEM_BUILDING -> LayerHeaderViewHolder.create(parent, LayerHeaderType.RESERVATION_BUILDING)
            ITEM_DIVIDER -> DividerViewHolder.create(parent)
            // The time range of the reservation is shown instead of the reserver's name.
            else -> WorkspaceRowViewHolder.create(parent, true)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position].second
        when (holder) {
            is LayerHeaderViewHolder -> when (item) {
                is ReservationDate -> holder.bindReservationDate(context, item, onHeaderClick)
                is ReservationLocation -> holder.bindReservationLocation(context, item, onHeaderClick)
                is ReservationBuilding -> holder.bindReservationBuilding(context, item, onHeaderClick)
            }
            is WorkspaceRowViewHolder -> {
                @Suppress("UNCHECKED_CAST")
                holder.bind(item as List<HierarchyWorkspace>, false, null, null, false) { openWorkspace(it) }
            }
            is DividerViewHolder -> holder.reset()
        }
    }

    companion object {
        const val ITEM_DATE = 0
        const val ITEM_LOCATION = 1
        const val ITEM_BUILDING = 2
        const val ITEM_WORKSPACE = 3
        const val ITEM_DIVIDER = 4
    }
}
