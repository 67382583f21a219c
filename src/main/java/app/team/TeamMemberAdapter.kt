/*
 * The member list and the outside-hours flag come in through the constructor and never change, and
 * clicks go straight to the view model. Each bind rewrites every field of a recycled row,
 * including its image and its three click listeners, so nothing from a previous member stays.
 */
package app.team

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.evviza.ProfileImageLoader
import app.evviza.RelativeTimeFormatter
import app.evviza.setVisibleOrGone
import app.viewmodel.TeamMembersFragmentViewModel
import co.jaltero.databinding.ItemTeamMemberBinding
import com.galnolix.jaltero.data.model.TeamMemberV3
import java.util.Locale

/**
 * The members of one location group. A row opens the member's profile; the grid and map buttons
 * open the member's booked workspace in the list or on the map.
 */
class TeamMemberAdapter(
    private val vm: TeamMembersFragmentViewModel,
    private val teamMembers: List<TeamMemberV3>,
    private val isOutsideWorkHours: Boolean
) : RecyclerView.Adapter<TeamMemberAdapter.MemberViewHolder>() {

    inner class MemberViewHolder(private val binding: ItemTeamMemberBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(member: TeamMemberV3) {
            binding.apply {
                nameText.text = member.fullName
                workHoursText.text = member.fromTillString
                // An empty language with the member's country code gives the country's name in the
                // device's display language; for example, NL shows as Netherlands on an English
                // device.
                countryText.text = Locale("", member.countryCode).displayCountry
                timeZoneDifferenceText.text =
                    RelativeTimeFormatter.formatHourOffset(member.timeDifference, root.context)
                // Outside work hours, the hours, country and time difference are GONE, leaving the
                // name, photo and buttons.
                workHoursText.setVisibleOrGone(!isOutsideWorkHours)
                countryText.setVisibleOrGone(!isOutsideWorkHours)
                timeZoneDifferenceText.setVisibleOrGone(!isOutsideWorkHours)
                // An empty imageUri clears the image, so a recycled row does not keep the previous
                // member's photo.
                if (member.imageUri.isNotEmpty()) {
                    ProfileImageLoader.loadProfileImage(root.context, member.imageUri, userImage)
                } else {
                    userImage.setImageDrawable(null)
                }
                // A member without a booked workspace has nothing to show in the list or map.
                gridIconButton.setVisibleOrGone(member.workspaceCode.isNotEmpty())
                // The map button also needs hasMap, so a booked workspace with no map shows only
                // the grid button.
                mapsIconButton.setVisibleOrGone(member.workspaceCode.isNotEmpty() && member.hasMap)
                gridIconButton.setOnClickListener {
                    vm.onGridButtonClick(member.locationId, member.workspaceCode)
                }
                mapsIconButton.setOnClickListener {
                    vm.onMapButtonClick(member.locationId, member.workspaceCode)
                }
                root.setOnClickListener { vm.onTeamMemberClick(member) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val binding = ItemTeamMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MemberViewHolder(binding)
    }

    /**
     * The list is fixed at construction, so a new set of members needs a new adapter.
     */
    override fun getItemCount() = teamMembers.size

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        holder.bind(teamMembers[position])
    }
}
