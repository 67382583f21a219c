/*
 * Turns a building, floor, zone and workspace hierarchy into one flat RecyclerView list, and feeds
 * a sticky-header decoration that pins building rows as headers and floor rows as sub-headers.
 * setLocation stores the hierarchy and rebuildItems walks it from top to bottom, appending typed
 * rows into items. Any id in collapsedIds makes its building, floor or zone contribute its own row
 * but none of its children. toggleItem flips an id in that list, persists it through
 * saveExpandedIds when the quick search is ALL, then rebuilds and redraws. Workspace taps either
 * change the observable selectedWorkspaces list or open the detail screen, depending on
 * selectionMode.
 */
package ui.hierarchy

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.search2.WorkspaceFilter.FilterType
import app.state.DateSelection
import app.state.LocationState
import app.stickyheaders.StickyHeaderDecoration.StickyHeaderItemInterface
import app.ui.holders.DividerViewHolder
import app.ui.holders.LayerHeaderViewHolder
import app.ui.holders.WorkspaceRowViewHolder
import com.galnolix.jaltero.data.model.HierarchyBuilding
import com.galnolix.jaltero.data.model.HierarchyFloor
import com.galnolix.jaltero.data.model.HierarchyLocation
import com.galnolix.jaltero.data.model.HierarchyWorkspace
import com.galnolix.jaltero.data.model.HierarchyZone
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.data.preference.IOTPreferences
import com.galnolix.jaltero.ui.workspaces.detail.WorkspaceDetailActivity
import java.util.TreeMap

class HierarchyAdapter(
    val context: Context,
    private val allowSelection: Boolean,
    private val selectedWorkspaceKind: WorkspaceKind,
    private val linearLayoutManager: LinearLayoutManager,
    private val multiSelect: Boolean,
    private var quickSearchType: FilterType,
    private val onMapsClickListener: (locationId: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderItemInterface {

    /**
     * Null until setLocation is called; while null, rebuildItems produces an empty list.
     */
    private var hierarchy: HierarchyLocation? = null
    /**
     * When true, workspace taps toggle selection instead of opening the detail screen.
     */
    private var selectionMode = false
    /**
     * Opening-hour indexes of the selected location for the chosen workspace kind, copied onto
     * every workspace in addWorkspaces.
     */
    private var openFrom = 0
    private var openTill = 0

    /**
     * Each entry pairs a view type with its payload: a HierarchyBuilding, HierarchyFloor,
     * HierarchyZone, a list of one to three HierarchyWorkspace, or a placeholder object for a
     * divider.
     */
    private val items = ArrayList<Pair<Int, Any>>()
    /**
     * Ids whose children are left out of items; lookups scan the list, and expandItem avoids
     * adding an id twice.
     */
    private val collapsedIds = ArrayList<Int>()
    private val preferences = IOTPreferences(context)
    /**
     * The list inside this LiveData is changed in place, and its value is reassigned after each
     * tap so that observers are notified.
     */
    val selectedWorkspaces = MutableLiveData<MutableList<HierarchyWorkspace>>(ArrayList())
    /**
     * Selected date and location time zone, filled in by setLocation and stamped onto each
     * workspace row.
     */
    private var date = ""
    private var timeZone = ""
    /**
     * Handed to every header holder, so a tap on a building, floor or zone row flips that id and
     * rebuilds the list.
     */
    private val onFloorToggle: (floorId: Int) -> Unit = { floorId -> toggleItem(floorId) }
    /**
     * Only true during the build started from init, on a location's first visit for this workspace
     * kind.
     */
    private var autoExpand = false

    /**
     * Collapse state is loaded from and saved to preferences only while this is true.
     */
    private val isQuickSearchAll: Boolean
        get() {
            return quickSearchType == FilterType.ALL
        }

    /**
     * Records the selected location in the desk or room visited list, chosen by
     * selectedWorkspaceKind, so auto-expansion applies only on a location's first visit for that
     * kind.
     */
    init {
        collapsedIds.addAll(preferences.getCollapsedIds())
        if (selectedWorkspaceKind == WorkspaceKind.DESK) {
            val locationsList = preferences.getDeskVisitedLocationIds()
            // The location id may be null when no location is selected, and null is then stored
            // and looked up like any other id.
            if (locationsList.contains(LocationState.getSelectedLocation()?.objectId())) {
                autoExpand = false
            } else {
                locationsList.add(LocationState.getSelectedLocation()?.objectId())
                preferences.setDeskVisitedLocationIds(locationsList)
                autoExpand = true
            }
        } else {
            val locationsList = preferences.getRoomVisitedLocationIds()
            if (locationsList.contains(LocationState.getSelectedLocation()?.objectId())) {
                autoExpand = false
            } else {
                locationsList.add(LocationState.getSelectedLocation()?.objectId())
                preferences.setRoomVisitedLocationIds(locationsList)
                autoExpand = true
            }
        }
        // autoExpand stays true for this single rebuild and is cleared right after, so later
        // rebuilds follow collapsedIds alone.
        rebuildItems()
        autoExpand = false
    }

    /**
     * Appends each floor of the building, in sequence order, followed by its zones unless the
     * floor id is in collapsedIds.
     */
    private fun addFloors(building: HierarchyBuilding) {
        if (building.floors.size > 1) {
            building.floors.sortWith(FloorSequenceComparator())
        }
        for (floor in building.floors) {
            // A floor that does not show gets no row, and collapseItem removes its id so its zones
            // still appear and nothing can be left hidden under a missing row.
            if (floor.shouldShow()) {
                items.add(Pair(ITEM_FLOOR, floor))
            } else {
                collapseItem(floor.id)
            }
            // During auto-expansion the floor and all its zones are added to collapsedIds, and
            // addZones is skipped, so only floor rows appear for that build.
            if (autoExpand) { expandItem(floor.id); expandZones(floor) } else if (!collapsedIds.contains(floor.id)) {
                addZones(floor)
            }
        }
    }

    /**
     * Puts the id into collapsedIds, so its children are left out on the next build, and then
     * persists the list.
     */
    private fun expandItem(id: Int) { if (!collapsedIds.contains(id)) collapsedIds.add(id); saveExpandedIds() }

    private fun expandZones(floor: HierarchyFloor) {
        for (zone in floor.zones) {
            expandItem(zone.id)
        }
    }


    /**
     * Same pattern as addFloors one level down: zone rows in sequence order, each followed by its
     * workspace rows unless the zone id is in collapsedIds.
     */
    private fun addZones(floor: HierarchyFloor) {
        if (floor.zones.size > 1) {
            floor.zones.sortWith(ZoneSequenceComparator())
        }
        for (zone in floor.zones) {
            if (zone.shouldShow()) {
                items.add(Pair(ITEM_ZONE, zone))
            } else {
                collapseItem(zone.id)
            }
            if (!collapsedIds.contains(zone.id)) {
                addWorkspaces(zone)
            }
        }
    }

    /**
     * Always rebuilds from scratch, and the callers run notifyDataSetChanged afterwards
     * themselves.
     */
    private fun rebuildItems() {
        items.clear()
        addBuildings()
    }

    /**
     * Linear scan of workspace rows only; returns the index of the row whose list holds a
     * workspace with this objectId, or -1 if none does.
     */
    fun findPosition(id: Long): Int {
        for (i in 0 until items.size) {
            if (items[i].first == ITEM_WORKSPACE) {
                val workspaces = items[i].second as MutableList<HierarchyWorkspace>
                for (workspace in workspaces) {
                    if (id == workspace.objectId.toLong()) {
                        return i
                    }
                }
            }
        }
        return -1
    }

    /**
     * TreeMap keeps clusters in ascending clusterId order, while each cluster keeps the order of
     * the input list.
     */
    private fun groupByCluster(workspaces: List<HierarchyWorkspace>): TreeMap<Int, MutableList<HierarchyWorkspace>> {
        val clusterMap = TreeMap<Int, MutableList<HierarchyWorkspace>>()
        for (workspace in workspaces) {
            if (!clusterMap.containsKey(workspace.clusterId)) {
                clusterMap[workspace.clusterId] = ArrayList()
            }
            clusterMap[workspace.clusterId]?.add(workspace)
        }
        return clusterMap
    }

    /**
     * Only workspace rows can animate; other holders are ignored.
     */
    fun bindWorkspaceHolder(id: Long, holder: RecyclerView.ViewHolder) {
        if (holder is WorkspaceRowViewHolder) {
            holder.animateWorkspace(id.toInt())
        }

    }

    /**
     * Removes the id from collapsedIds so its children are included; persists even when the id was
     * not present.
     */
    private fun collapseItem(id: Int) {
        if (collapsedIds.contains(id)) {
            collapsedIds.remove(id)
        }
        saveExpandedIds()
    }

    /**
     * An id present in collapsedIds is removed, otherwise it is added; the full list is then
     * rebuilt and redrawn.
     */
    private fun toggleItem(id: Int) {

        if (collapsedIds.contains(id)) {
            collapsedIds.remove(id)
        } else {
            collapsedIds.add(id)
        }
        saveExpandedIds()
        rebuildItems()
        notifyDataSetChanged()
    }

    /**
     * Entering or leaving selection mode always starts over with a new empty selection.
     */
    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        selectedWorkspaces.value = ArrayList()
        notifyDataSetChanged()
    }

    /**
     * Only stored; it takes effect on the next save of collapse state or the next setLocation.
     */
    fun setQuickSearchType(quickSearchType: FilterType) {
        this.quickSearchType = quickSearchType
    }

    /**
     * When no location is selected, the date, opening indexes and time zone from the previous call
     * are kept.
     */
    fun setLocation(newHierarchy: HierarchyLocation) {
        val location = LocationState.getSelectedLocation()
        val date = DateSelection.getSelectedDate()
        if (location != null) {
            this.date = date
            this.openFrom = location.getOpenFromIndex(selectedWorkspaceKind).toInt()
            this.openTill = location.getOpenTillIndex(selectedWorkspaceKind).toInt()
            this.timeZone = location.timeZone() ?: ""
        }
        // Under a quick search other than ALL, collapse state starts empty, so every level is
        // expanded, and the stored state is neither read nor overwritten.
        collapsedIds.clear()
        if (isQuickSearchAll) {
            this.collapsedIds.addAll(this.preferences.getCollapsedIds())
        }
        this.hierarchy = newHierarchy
        rebuildItems()
        notifyDataSetChanged()
    }

    private fun saveExpandedIds() {
        if (isQuickSearchAll) {
            this.preferences.setCollapsedIds(this.collapsedIds.toSet())
        }
    }

    /**
     * Top of the build: sorts buildings by sequence number when there are two or more, then adds
     * each one's row and, unless its id is in collapsedIds, its floors.
     */
    private fun addBuildings() {
        if (hierarchy?.buildings?.size ?: 0 > 1) {
            hierarchy?.buildings?.sortWith(BuildingSequenceComparator())
        }
        hierarchy?.buildings?.forEach { building ->
            if (building.shouldShow()) {
                items.add(Pair(ITEM_BUILDING, building))
            } else {
                collapseItem(building.id)
            }
            if (!collapsedIds.contains(building.id)) {
                addFloors(building)
            }
        }
    }

    /**
     * Sorting before grouping keeps sequence order inside each cluster. Each workspace also gets
     * the zone color, when the zone has one, along with the date, opening indexes and time zone,
     * written onto the model object itself.
     */
    private fun addWorkspaces(zone: HierarchyZone) {
        if (zone.workspaces.size > 1) {
            zone.workspaces.sortWith(WorkspaceSequenceComparator())
        }
        // each cluster is split into rows of at most three workspaces, followed by a divider
        groupByCluster(zone.workspaces).entries.forEach { cluster ->
            var workspaces = ArrayList<HierarchyWorkspace>()
            cluster.value.forEach { ws ->
                val color = zone.color
                if (color != null) {
                    ws.setColor(color)
                }
                ws.date = date
                ws.locationOpenFrom = openFrom
                ws.locationOpenTill = openTill
                ws.locationTimeZone = timeZone
                workspaces.add(ws)
                // Example: a cluster of seven workspaces yields rows of 3, 3 and 1, followed by
                // one divider.
                if (workspaces.size == 3) {
                    items.add(Pair(ITEM_WORKSPACE, workspaces))
                    workspaces = ArrayList()
                }
            }
            if (workspaces.size > 0) {
                items.add(Pair(ITEM_WORKSPACE, workspaces))
            }
            items.add(Pair(ITEM_DIVIDER, Any()))
        }
    }

    /**
     * Building rows act as the sticky headers; positions outside the list are never headers.
     */
    override fun isHeader(position: Int): Boolean {
        return position < items.size && position >= 0 && items[position].first == ITEM_BUILDING
    }

    /**
     * Scrolls to the owning building row, or to 0 if none is found, then flips that building's
     * collapse state.
     */
    override fun onHeaderClick(position: Int) {
        val type = getHeaderType(position) ?: 0
        linearLayoutManager.scrollToPosition(type)
        toggleItem(getHeaderId(type).toInt())
    }

    /**
     * Walks back to the nearest building row at or before position and returns its index, or null
     * when none exists.
     */
    override fun getHeaderType(position: Int): Int? {
        if (position == 0) {
            return if (items[0].second is HierarchyBuilding) position else null
        } else {
            var pos = position
            while (!isHeader(pos)) {
                pos--
                if (pos < 0) {
                    return null
                }
            }
            return pos
        }

    }

    /**
     * Finds the floor row used as the sticky sub-header. On a building row it is the next row, if
     * that row is a floor; elsewhere it is the nearest floor row at or before position. Example:
     * with items building, floor, zone and workspace row, position 3 walks back to 1.
     */
    override fun getSubHeaderType(position: Int): Int? {
        if (position != 0) {
            if (isHeader(position)) {
                val newPos = position + 1
                return if (isSubHeader(newPos)) newPos else null
            }
            var pos = position
            while (!isSubHeader(pos)) {
                pos--
                if (pos < 0) {
                    return null
                }
            }
            return pos
        } else {
            // At the top of the list, a building with a floor right after it gives 1, and a
            // leading floor row gives 0.
            return when (items[0].second) {
                is HierarchyBuilding -> {
                    if (items.size > 1) {
                        if (items[1].second is HierarchyFloor) 1 else null
                    } else {
                        null
                    }
                }
                is HierarchyFloor -> 0
                else -> null
            }
        }
    }

    override fun isSubHeader(position: Int): Boolean {
        return position < items.size && position >= 0 && items[position].first == ITEM_FLOOR
    }

    /**
     * True for a floor row whose id is in the persisted collapse list in preferences, not the
     * in-memory one.
     */
    override fun isFloorHeader(position: Int): Boolean {
        return if (!isSubHeader(position)) {
            false
        } else {
            val floor = items[position].second as HierarchyFloor
            preferences.getCollapsedIds().contains(floor.id)
        }
    }

    /**
     * Divider rows serve as the floor sub-header markers for the decoration.
     */
    override fun isFloorSubHeader(position: Int): Boolean {
        return position < items.size && position >= 0 && items[position].first == ITEM_DIVIDER
    }

    /**
     * Sticky headers are enabled only when the first building has at least one floor and that
     * first floor shows.
     */
    override fun isStickyEnabled(): Boolean {
        if (hierarchy?.buildings?.isEmpty() != false) {
            return false
        }
        val building = hierarchy?.buildings!![0]
        if (building.floors.isEmpty()) {
            return false
        }
        if (!building.floors[0].shouldShow()) {
            return false
        }
        return true
    }

    override fun getHeaderId(position: Int): Long {
        val building = items[position].second as HierarchyBuilding
        return building.id.toLong()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The first element of each item pair is the view type, so it must match the constants handled
     * in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].first
    }

    override fun getSubHeaderId(position: Int): Long {
        val floor = items[position].second as HierarchyFloor
        return floor.id.toLong()
    }

    /**
     * Reports stacked headers only when the first building shows a row of its own above the floor
     * sub-header.
     */
    override fun isHeaderStacked(): Boolean {
        if (hierarchy?.buildings?.isEmpty() != false) {
            return false
        }
        val building = hierarchy?.buildings!![0]
        return building.shouldShow()
    }

    override fun isShowingBuilding(): Boolean = isHeader(linearLayoutManager.findFirstVisibleItemPosition())

    /**
     * Flips the floor's collapse state first, then scrolls its row to the top, offset by topMargin
     * when a building header is stacked above it.
     */
    override fun onSubHeaderTap(position: Int, topMargin: Int) {
        val type = getSubHeaderType(position) ?: 0
        toggleItem(getSubHeaderId(type).toInt())
        linearLayoutManager.scrollToPositionWithOffset(type, if (isHeaderStacked()) topMargin else 0)
    }

    override fun bindSubHeaderHolder(holder: LayerHeaderViewHolder, position: Int) {
        val floor = items[position].second as HierarchyFloor
        holder.bindFloor(context, floor, onFloorToggle, onMapsClickListener, allowSelection)
    }

    /**
     * Refreshes only the counts on an existing floor holder, without rebinding its callbacks.
     */
    override fun rebindSubHeader(holder: LayerHeaderViewHolder, position: Int): LayerHeaderViewHolder {
        val floor = items[position].second as HierarchyFloor
        holder.bindFloorCounts(context, floor, allowSelection)
        return holder
    }

    /**
     * Passes the owning floor's id to the maps listener, using position 0 if no floor row is
     * found.
     */
    override fun onSubHeaderClick(position: Int) {
        val type = getSubHeaderType(position)
        onMapsClickListener(getSubHeaderId(type ?: 0).toInt())
    }

    override fun bindHeader(holder: LayerHeaderViewHolder, position: Int) {
        val building = items[position].second as HierarchyBuilding
        holder.bindBuilding(context, building, onFloorToggle, onMapsClickListener, allowSelection)
    }

    override fun rebindHeader(holder: LayerHeaderViewHolder, position: Int): LayerHeaderViewHolder {
        val building = items[position].second as HierarchyBuilding
        holder.bindBuildingCounts(context, building, allowSelection)
        return holder
    }

    /**
     * Passes the owning building's id to the maps listener, using position 0 if no building row is
     * found.
     */
    override fun onCollapseClick(position: Int) {
        val type = getHeaderType(position)
        onMapsClickListener(getHeaderId(type ?: 0).toInt())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ITEM_BUILDING -> {
                return LayerHeaderViewHolder.create(parent, LayerHeaderViewHolder.LayerHeaderType.BUILDING)
            }
            ITEM_FLOOR -> {
                return LayerHeaderViewHolder.create(parent, LayerHeaderViewHolder.LayerHeaderType.FLOOR)
            }
            ITEM_ZONE -> {
                return LayerHeaderViewHolder.create(parent, LayerHeaderViewHolder.LayerHeaderType.ZONE)
            }
            ITEM_DIVIDER -> {
                return DividerViewHolder.create(parent)
            }
        }
        // Every other view type, ITEM_WORKSPACE included, gets a workspace row holder.
        return WorkspaceRowViewHolder.create(parent, false)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        when (holder.itemViewType) {
            ITEM_BUILDING -> {
                val building = items[position].second as HierarchyBuilding
                (holder as LayerHeaderViewHolder).bindBuilding(context, building, onFloorToggle, onMapsClickListener, allowSelection)
            }
            ITEM_FLOOR -> {
                val floor = items[position].second as HierarchyFloor
                (holder as LayerHeaderViewHolder).bindFloor(context, floor, onFloorToggle, onMapsClickListener, allowSelection)

            }
            ITEM_ZONE -> {
                val zone = items[position].second as HierarchyZone
                (holder as LayerHeaderViewHolder).bindZone(context, zone, onFloorToggle, onMapsClickListener, allowSelection)

            }
            ITEM_WORKSPACE -> {
                val ws = holder as WorkspaceRowViewHolder
                val workspaces = items[position].second as MutableList<HierarchyWorkspace>
                // The whole row uses the color of its first workspace; addWorkspaces builds each
                // row from a single zone.
                val color = workspaces[0].getColor()
                ws.bind(
                    workspaces,
                    selectionMode,
                    color,
                    selectedWorkspaces.value,
                    multiSelect
                ) { workspace ->
                    if (selectionMode) {
                        // Tapping a workspace that is already selected removes it, and tapping any
                        // other adds it; with multiSelect false this still adds without clearing.
                        val selection = selectedWorkspaces.value
                        if (selection != null) {
                            if (selection.contains(workspace)) selection.remove(workspace) else selection.add(workspace)
                            selectedWorkspaces.value = selection
                        }
                    } else {
                        // Outside selection mode a tap opens the workspace's detail screen, using
                        // the adapter's context rather than the holder's.
                        this.context.startActivity(
                            WorkspaceDetailActivity.createIntent(
                                this.context,
                                workspace.objectId,
                                selectedWorkspaceKind,
                                workspace.locationId,
                                fromMap = false
                            )
                        )
                    }
                }
            }
            ITEM_DIVIDER -> {
                val divider = holder as DividerViewHolder
                divider.reset()
            }
        }
    }

    /**
     * compareValues orders a null sequence number before any non-null one.
     */
    class WorkspaceSequenceComparator : Comparator<HierarchyWorkspace> {
        override fun compare(a: HierarchyWorkspace?, b: HierarchyWorkspace?) = compareValues(a?.sequenceNumber, b?.sequenceNumber)
    }

    class ZoneSequenceComparator : Comparator<HierarchyZone> {
        override fun compare(a: HierarchyZone?, b: HierarchyZone?) = compareValues(a?.sequenceNumber, b?.sequenceNumber)
    }

    class BuildingSequenceComparator : Comparator<HierarchyBuilding> {
        override fun compare(a: HierarchyBuilding?, b: HierarchyBuilding?) = compareValues(a?.sequenceNumber, b?.sequenceNumber)
    }

    class FloorSequenceComparator : Comparator<HierarchyFloor> {
        override fun compare(a: HierarchyFloor?, b: HierarchyFloor?) = compareValues(a?.sequenceNumber, b?.sequenceNumber)
    }

    /**
     * View type ids stored in items; the gap between 3 and 5 is unused here.
     */
    companion object {
        const val ITEM_BUILDING = 0
        const val ITEM_FLOOR = 1
        const val ITEM_ZONE = 2
        const val ITEM_WORKSPACE = 3
        const val ITEM_DIVIDER = 5
    }
}
