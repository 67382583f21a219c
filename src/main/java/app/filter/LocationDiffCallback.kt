/*
 * Tells a RecyclerView list diff which rows are the same entry and whether a row's shown data
 * changed. DiffUtil calls areItemsTheSame first and calls areContentsTheSame only for pairs it
 * matched. The two private helpers compare the team member lists of each item type. Nothing is
 * stored between calls.
 */
package app.filter

import androidx.recyclerview.widget.DiffUtil
import com.galnolix.jaltero.data.model.CompanyLocation
import com.galnolix.jaltero.data.model.TeamMemberV3
import com.galnolix.jaltero.data.model.network.locations_by_company.RemoteOffice
import com.galnolix.jaltero.data.model.network.locations_by_company.TeamMember

class LocationDiffCallback : DiffUtil.ItemCallback<CompanyLocation2>() {

    /**
     * Two CompanyLocation items count as one entry when their objectId values match.
     */
    override fun areItemsTheSame(oldItem: CompanyLocation2, newItem: CompanyLocation2): Boolean {
        return if (oldItem is CompanyLocation && newItem is CompanyLocation) {
            oldItem.objectId == newItem.objectId
        } else {
            true
        }
    }

    /**
     * For two CompanyLocation items every listed field must match. If the old item has no
     * currentUserWorkspace, the elvis gives false, so that item is reported as changed and rebound
     * on every diff. RemoteOffice pairs compare only their team members, and any other pairing
     * counts as changed.
     */
    override fun areContentsTheSame(oldItem: CompanyLocation2, newItem: CompanyLocation2): Boolean {
        return if (oldItem is CompanyLocation && newItem is CompanyLocation) {
                    oldItem.isFavorite == newItem.isFavorite
                    &&
                    oldItem.currentUserWorkspace?.objectId() == newItem.currentUserWorkspace?.objectId()
                    &&
                    (oldItem.currentUserWorkspace?.areReservationsEqual(newItem.currentUserWorkspace) ?: false)
                    && oldItem.presentColleaguesAmount == newItem.presentColleaguesAmount
                    && oldItem.desksAvailableAmount == newItem.desksAvailableAmount
                    && oldItem.freeFavoriteDesksAmount == newItem.freeFavoriteDesksAmount
                    && oldItem.freeMyTeamZoneAmount == newItem.freeMyTeamZoneAmount
                    && oldItem.roomsAvailableAmount == newItem.roomsAvailableAmount
                    && oldItem.freeFavoriteRoomsAmount == newItem.freeFavoriteRoomsAmount
                    && (teamMembersV3Equal(oldItem.teamMembers, newItem.teamMembers))
        } else if (oldItem is RemoteOffice && newItem is RemoteOffice) {
            teamMembersEqual(
                oldItem.teamMembers,
                newItem.teamMembers
            )
        } else {
            false
        }
    }

    /**
     * Lists match only when both are non-null, have equal size and hold the same userId at each
     * index, so order matters: userIds [1, 2] against [2, 1] gives false.
     */
    private fun teamMembersEqual(old: List<TeamMember>?, new: List<TeamMember>?): Boolean {
        if (old == null || new == null) return false
        if (old.size != new.size) return false
        for (i in old.indices) {
            val o = old[i]
            val n = new[i]
            if (o.userId != n.userId) return false
        }
        return true
    }

    /**
     * Works the same way as teamMembersEqual, keyed on id for TeamMemberV3 lists; a null list on
     * either side gives false.
     */
    private fun teamMembersV3Equal(old: List<TeamMemberV3>?, new: List<TeamMemberV3>?): Boolean {
        if (old == null || new == null) return false
        if (old.size != new.size) return false
        for (i in old.indices) {
            val o = old[i]
            val n = new[i]
            if (o.id != n.id) return false
        }
        return true
    }
}
