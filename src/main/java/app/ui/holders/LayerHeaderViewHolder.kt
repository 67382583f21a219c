/*
 * Binds one header row of a collapsible list of buildings, floors, zones, reservation locations
 * and dates. Each public bind method reads whether the row's id is among the stored expanded ids,
 * then tints the count and passes title and count to bindRow. The full variants also wire clicks
 * through bindClickListeners. bindRow lays the row out by the holder's headerType, fixed at
 * create, not by which bind method is called, so the holder must be created with the type that
 * fits its data. The counts variants refresh only the text and count and keep the listeners from
 * the last full bind.
 */
package app.ui.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.evviza.DisplayRuleManager
import app.evviza.ViewExtensions
import app.state.LocationState
import co.jaltero.databinding.ItemLayerHeaderBinding
import com.galnolix.jaltero.data.model.HierarchyBuilding
import com.galnolix.jaltero.data.model.HierarchyFloor
import com.galnolix.jaltero.data.model.HierarchyZone
import com.galnolix.jaltero.data.preference.IOTPreferences
import com.galnolix.jaltero.data.model.network.ReservationBuilding
import com.galnolix.jaltero.data.model.network.ReservationDate
import com.galnolix.jaltero.data.model.network.ReservationLocation
import com.vodafone.officespaces.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class LayerHeaderViewHolder(
    private val binding: ItemLayerHeaderBinding,
    private val headerType: LayerHeaderType
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Builds a new IOTPreferences on every call, so each bind shows the state as currently stored.
     */
    private fun isExpanded(context: Context, id: Int): Boolean {
        val expandedIds = IOTPreferences(context).expandedIds
        return expandedIds.contains(id)
    }

    /**
     * Gray wins over any tint. Otherwise tint is a colour resource id, falling back to available
     * green when it is null. Reservation rows pass null and true, so their count is always dark
     * gray.
     */
    private fun applyCountTint(context: Context, tint: Int?, shouldGray: Boolean) {
        binding.availableWorkplacesAmount.setTextColor(
            if (shouldGray)
                ViewExtensions.getColor(context, R.color.dark_gray)
            else
                ViewExtensions.getColor(context, tint ?: R.color.available_green)
        )
    }

    /**
     * strip defaults to 0, which as an ARGB colour int is fully transparent; only bindZone passes
     * a real colour.
     */
    private fun bindRow(
        title: String,
        count: Int,
        expanded: Boolean,
        strip: Int? = 0,
    ) {
        binding.text.text = title

        // BUILDING, LOCATION, FLOOR and DATE rows show the count only while expanded and set the
        // arrow from the state. ZONE and RESERVATION_BUILDING always show the count and get their
        // arrow only from bindClickListeners.
        when (headerType) {
            LayerHeaderType.BUILDING -> {
                binding.availableWorkplacesAmount.text = count.toString()
                binding.availableWorkplacesAmount.visibility = if (expanded) View.VISIBLE else View.GONE

                binding.collapseViewButton.apply {
                    setImageDrawable(
                        if (expanded)
                            ContextCompat.getDrawable(context, R.drawable.ic_navigate_to)
                        else
                            ContextCompat.getDrawable(context, R.drawable.ic_open_row)
                    )
                    // The show_contents text goes with the expanded state and hide_contents with
                    // the collapsed one.
                    contentDescription = binding.colorIndicatorView.context.getString(
                        if (expanded) R.string.show_contents else R.string.hide_contents
                    )
                }
            }

            LayerHeaderType.LOCATION,
            LayerHeaderType.FLOOR -> {
                binding.availableWorkplacesAmount.text = count.toString()
                binding.availableWorkplacesAmount.visibility = if (expanded) View.VISIBLE else View.GONE

                binding.collapseViewButton.apply {
                    setImageDrawable(
                        if (expanded)
                            ContextCompat.getDrawable(context, R.drawable.ic_navigate_to)
                        else
                            ContextCompat.getDrawable(context, R.drawable.ic_open_row)
                    )
                    contentDescription = binding.colorIndicatorView.context.getString(
                        if (expanded) R.string.show_contents else R.string.hide_contents
                    )
                }

                // Only this branch and the zone branch make the colour strip visible; the other
                // types leave its visibility untouched.
                binding.colorIndicatorView.visibility = View.VISIBLE
            }

            LayerHeaderType.ZONE,
            LayerHeaderType.RESERVATION_BUILDING -> {
                // Indents these rows by 32 dp converted to pixels. Nothing here resets the
                // padding, which holds because a holder keeps one header type.
                val horizontalPadding = DisplayRuleManager.dpToPx(binding.text.context, 32)
                binding.text.setPadding(
                    horizontalPadding.toInt(),
                    0,
                    0,
                    0
                )

                binding.colorIndicatorView.visibility = View.VISIBLE
                // A null strip keeps whatever background the reused view already had.
                strip?.let {
                    binding.colorIndicatorView.setBackgroundColor(it)
                }

                val ctx = binding.colorIndicatorView.context
                binding.collapseViewButton.contentDescription = ctx.getString(
                    if (expanded) R.string.show_contents else R.string.hide_contents
                )

                binding.availableWorkplacesAmount.text = count.toString()
                binding.availableWorkplacesAmount.visibility = View.VISIBLE
            }

            LayerHeaderType.DATE -> {
                // The bold style is applied again on every DATE bind.
                binding.text.setTextAppearance(R.style.BoldText)

                binding.availableWorkplacesAmount.text = count.toString()
                binding.availableWorkplacesAmount.visibility = if (expanded) View.VISIBLE else View.GONE
                binding.collapseViewButton.apply {
                    setImageDrawable(
                        if (expanded)
                            ContextCompat.getDrawable(context, R.drawable.ic_navigate_to)
                        else
                            ContextCompat.getDrawable(context, R.drawable.ic_open_row)
                    )
                    contentDescription = binding.colorIndicatorView.context.getString(
                        if (expanded) R.string.show_contents else R.string.hide_contents
                    )
                }
            }
        }
    }

    private fun bindClickListeners(
        id: Int,
        expanded: Boolean,
        onHeaderClickListener: (Int) -> Unit,
        onMapsClick: ((Int) -> Unit)?,
    ) {
        // A click on the whole row reports the row id, and expanding or collapsing is left to the
        // callback.
        binding.zoneHeaderLayout.setOnClickListener {
            onHeaderClickListener(id)
        }

        // The maps button appears only when a location is selected in LocationState, that location
        // has a mapConfig, and a callback is given. Reservation rows pass null, so for them it is
        // always hidden.
        val location = LocationState.getSelectedLocation()
        if (location != null && location.mapConfig != null && onMapsClick != null) {
            binding.mapsIconButton.visibility = View.VISIBLE
            binding.mapsIconButton.setOnClickListener { onMapsClick(id) }
        } else {
            binding.mapsIconButton.visibility = View.GONE
        }

        // Sets the arrow for every type, which covers ZONE and RESERVATION_BUILDING, where bindRow
        // does not set it.
        binding.collapseViewButton.apply {
            setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (expanded) R.drawable.ic_navigate_to else R.drawable.ic_open_row
                )
            )
            // Forwards to the row, so both targets run the same header callback.
            setOnClickListener {
                binding.zoneHeaderLayout.performClick()
            }
            contentDescription = binding.colorIndicatorView.context.getString(
                if (expanded) R.string.show_contents else R.string.hide_contents
            )
        }
    }

    fun bindBuilding(
        context: Context,
        building: HierarchyBuilding,
        onHeaderClickListener: (Int) -> Unit,
        onMapsClick: (Int) -> Unit,
        shouldGray: Boolean,
    ) {
        val expanded = isExpanded(context, building.id)
        applyCountTint(context, building.colorResourceWorkspacesAvailable, shouldGray)
        // Unshaded rows show free workspaces and shaded rows show the total. For example, 12
        // workspaces with 5 free shows 5 in the given tint, or 12 in dark gray when shouldGray is
        // set.
        bindRow(
            title = building.name,
            count = if (shouldGray) building.workspaceCount else building.freeWorkspacesAmount,
            expanded = expanded,
        )
        bindClickListeners(
            id = building.id,
            expanded = expanded,
            onHeaderClickListener = onHeaderClickListener,
            onMapsClick = onMapsClick,
        )
    }

    fun bindFloor(
        context: Context,
        floor: HierarchyFloor,
        onHeaderClickListener: (Int) -> Unit,
        onMapsClick: (Int) -> Unit,
        shouldGray: Boolean,
    ) {
        val expanded = isExpanded(context, floor.id)
        applyCountTint(context, floor.colorResourceWorkspacesAvailable, shouldGray)
        bindRow(
            title = floor.name,
            count = if (shouldGray) floor.workspaceCount else floor.freeWorkspacesAmount,
            expanded = expanded,
        )
        bindClickListeners(
            id = floor.id,
            expanded = expanded,
            onHeaderClickListener = onHeaderClickListener,
            onMapsClick = onMapsClick,
        )
    }

    fun bindZone(
        context: Context,
        zone: HierarchyZone,
        onHeaderClickListener: (Int) -> Unit,
        onMapsClick: (Int) -> Unit,
        shouldGray: Boolean,
    ) {
        val expanded = isExpanded(context, zone.id)
        applyCountTint(context, zone.colorResourceWorkspacesAvailable, shouldGray)
        // The only bind that passes a strip colour, taken from zone.parsedColor.
        bindRow(
            title = zone.name,
            count = if (shouldGray) zone.workspaceCount else zone.freeWorkspacesAmount,
            expanded = expanded,
            strip = zone.parsedColor,
        )
        bindClickListeners(
            id = zone.id,
            expanded = expanded,
            onHeaderClickListener = onHeaderClickListener,
            onMapsClick = onMapsClick,
        )
    }

    fun bindReservationBuilding(
        context: Context,
        building: ReservationBuilding,
        onHeaderClickListener: (Int) -> Unit,
    ) {
        val expanded = isExpanded(context, building.id)
        // Passing no tint and shouldGray true always grays the count, and the total workspaceCount
        // is shown.
        applyCountTint(context, null, true)
        bindRow(
            title = building.name,
            count = building.workspaceCount,
            expanded = expanded,
        )
        bindClickListeners(
            id = building.id,
            expanded = expanded,
            onHeaderClickListener = onHeaderClickListener,
            onMapsClick = null,
        )
    }

    fun bindReservationLocation(
        context: Context,
        location: ReservationLocation,
        onHeaderClickListener: (Int) -> Unit,
    ) {
        val expanded = isExpanded(context, location.id)
        applyCountTint(context, null, true)
        bindRow(
            title = location.locationName,
            count = location.workspaceCount,
            expanded = expanded,
        )
        bindClickListeners(
            id = location.id,
            expanded = expanded,
            onHeaderClickListener = onHeaderClickListener,
            onMapsClick = null,
        )
    }

    fun bindReservationDate(
        context: Context,
        date: ReservationDate,
        onHeaderClickListener: (Int) -> Unit,
    ) {
        // Expansion is keyed by date.getId(), the same id reported on click.
        val expanded = isExpanded(context, date.getId())
        applyCountTint(context, null, true)
        // date.date is parsed as an ISO yyyy-MM-dd string. The pattern uses the default locale,
        // and the first letter is upper-cased so that a lower-case weekday name starts with a
        // capital.
        val displayDate = LocalDate.parse(date.date)
            .format(DateTimeFormatter.ofPattern("EEEE, d MMMM"))
            .replaceFirstChar { it.uppercase() }
        bindRow(
            title = displayDate,
            count = date.workspaceCount,
            expanded = expanded,
        )
        bindClickListeners(
            id = date.getId(),
            expanded = expanded,
            onHeaderClickListener = onHeaderClickListener,
            onMapsClick = null,
        )
    }

    /**
     * Refreshes only the title and count; the count colour and listeners stay from the last full
     * bind.
     */
    fun bindBuildingCounts(context: Context, building: HierarchyBuilding, shouldGray: Boolean) {
        val expanded = isExpanded(context, building.id)
        bindRow(
            title = building.name,
            count = if (shouldGray) building.workspaceCount else building.freeWorkspacesAmount,
            expanded = expanded,
        )
    }

    /**
     * Like bindBuildingCounts, but it also refreshes the tint, so a change of shouldGray recolours
     * the floor count.
     */
    fun bindFloorCounts(context: Context, floor: HierarchyFloor, shouldGray: Boolean) {
        val expanded = isExpanded(context, floor.id)
        applyCountTint(context, floor.colorResourceWorkspacesAvailable, shouldGray)
        bindRow(
            title = floor.name,
            count = if (shouldGray) floor.workspaceCount else floor.freeWorkspacesAmount,
            expanded = expanded,
        )
    }

    /**
     * Chooses the bindRow branch: LOCATION shares FLOOR's layout, and RESERVATION_BUILDING shares
     * ZONE's.
     */
    enum class LayerHeaderType {
        BUILDING, FLOOR, ZONE, DATE, LOCATION, RESERVATION_BUILDING
    }

    companion object {
        /**
         * The header type given here stays with the holder for its whole lifetime and decides
         * every later bindRow layout.
         */
        fun create(parent: ViewGroup, headerType: LayerHeaderType): LayerHeaderViewHolder {
            val binding = ItemLayerHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return LayerHeaderViewHolder(binding, headerType)
        }
    }
}
