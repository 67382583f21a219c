/*
 * The pager shows one page per entry of kinds, so both the item count and the kind of each page
 * come from that one list.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galnolix.jaltero.data.model.WorkspaceKind
import ui.reservations.ReservationsFragment

/**
 * One reservations page per workspace kind, in the tab order: workplaces, rooms, then parking
 * spots when the company has any.
 */
class ReservationsPagerAdapter(activity: FragmentActivity, showParking: Boolean) : FragmentStateAdapter(activity) {

    private val kinds = if (showParking) {
        listOf(WorkspaceKind.DESK, WorkspaceKind.ROOM, WorkspaceKind.PARKING_SPOT)
    } else {
        listOf(WorkspaceKind.DESK, WorkspaceKind.ROOM)
    }

    override fun getItemCount(): Int = kinds.size

    /**
     * The position indexes kinds directly. With showParking false the count is 2, and position 1
     * yields a ROOM page.
     */
    override fun createFragment(position: Int): Fragment = ReservationsFragment.newInstance(kinds[position])
}
