/*
 * Lists team members grouped by location. Each row shows the location name, member count, country
 * and hour offset, plus a nested list of that location's members. Expansion state is kept in
 * expandedIds, keyed by group id, so it survives setGroups replacing the list. toggleAt flips both
 * that list and the group's own expanded flag, then rebinds every row. indexOfLocation and
 * getGroupAt let callers map between location ids, positions and groups, and the holder's
 * animation methods flash a highlight on a row.
 */
package app.team

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.evviza.RelativeTimeFormatter
import app.evviza.ViewAnimations
import app.evviza.setVisibleOrGone
import app.viewmodel.TeamMembersFragmentViewModel
import co.jaltero.databinding.ItemTeamMemberLocationBinding
import com.galnolix.jaltero.data.model.LocationGroupType
import com.galnolix.jaltero.data.model.TeamMemberLocationGroup
import java.util.Locale

/**
 * The Adapter for team locations. An item represents a location containing a list of team members.
 */
class TeamMemberLocationAdapter(
    private val vm: TeamMembersFragmentViewModel
) : RecyclerView.Adapter<TeamMemberLocationAdapter.LocationViewHolder>() {
    private var groups: List<TeamMemberLocationGroup> = emptyList()
    /**
     * Ids of expanded groups; any id missing here counts as collapsed, so new groups start
     * collapsed.
     */
    private val expandedIds: MutableList<String> = mutableListOf()

    inner class LocationViewHolder(private val binding: ItemTeamMemberLocationBinding) :
        RecyclerView.ViewHolder(binding.root)
    {
        fun bind(teamMemberLocationGroup: TeamMemberLocationGroup, position: Int) {
            val isOutsideWorkHours = teamMemberLocationGroup.locationGroupType ==
                    LocationGroupType.OUTSIDE_WORK_HOURS

            binding.apply {
                with(teamMemberLocationGroup) {
                    titleText.text = locationName
                    amountText.text = teamMembers.size.toString()
                    // An empty language with the country code gives a Locale whose displayCountry
                    // is the country name in the device's default locale.
                    countryText.text = Locale("", countryCode).displayCountry
                    timeZoneText.text =
                        RelativeTimeFormatter.formatHourOffset(timeDifference, root.context)
                    // Groups outside work hours hide the country and offset texts.
                    countryText.setVisibleOrGone(!isOutsideWorkHours)
                    timeZoneText.setVisibleOrGone(!isOutsideWorkHours)
                }
                // A new nested adapter is created on every bind.
                membersList.adapter = TeamMemberAdapter(
                    vm,
                    teamMemberLocationGroup.teamMembers,
                    isOutsideWorkHours
                )
                // Both the icon rotation and the member list visibility come from isCollapsed; a
                // collapsed group's icon is turned 180 degrees.
                collapseIcon.rotation = if (isCollapsed(teamMemberLocationGroup.id)) 180f else 0f
                membersList.setVisibleOrGone(isCollapsed(teamMemberLocationGroup.id))
                headerLayout.setOnClickListener {
                    // Captures the position given at bind time; it stays valid because every
                    // change here calls notifyDataSetChanged, which rebinds all rows.
                    toggleAt(position)
                }
            }
        }

        fun hideAnimation() {
            ViewAnimations.fadeOut(binding.animationView)
        }

        /** Flashes the group's highlight once, e.g. for the group the screen was opened on. */
        fun playAnimation() {
            ViewAnimations.fadeIn(binding.animationView)
            // Fades the highlight in, then fades it out one second later through a delayed post to
            // the view.
            binding.animationView.postDelayed({ hideAnimation() }, 1000)
        }
    }

    /**
     * expandedIds decides the new state; group.expanded is inverted alongside it rather than read.
     */
    private fun toggleGroup(group: TeamMemberLocationGroup) {
        if (isCollapsed(group.id)) {
            expandedIds.add(group.id)
        } else {
            expandedIds.remove(group.id)
        }
        group.expanded = !group.expanded
    }

    fun toggleAt(position: Int) {
        getGroupAt(position)?.let {
            toggleGroup(it)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemTeamMemberLocationBinding.inflate(layoutInflater, parent, false)
        return LocationViewHolder(binding)
    }

    fun setGroups(teamMemberLocationGroups: List<TeamMemberLocationGroup>) {
        groups = teamMemberLocationGroups
        notifyDataSetChanged()
    }

    override fun getItemCount() = groups.size

    fun getGroupAt(position: Int): TeamMemberLocationGroup? {
        // Returns null at or past the end, so position 3 of 3 groups gives null.
        return if (position < groups.size) groups[position] else null
    }

    /**
     * A linear search that returns the first matching index, or null if no group has that id.
     */
    fun indexOfLocation(locationId: String): Int? {
        groups.forEachIndexed { index, teamMemberLocationGroup ->
            if (teamMemberLocationGroup.id == locationId) return index
        }
        return null
    }

    fun isCollapsed(id: String) = !expandedIds.contains(id)

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        holder.bind(groups[position], position)
    }
}
