/*
 * Supplies a fixed number of pages to a ViewPager2, each one a new team members fragment given the
 * same progress callback.
 */
package app.team

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galnolix.jaltero.ui.teammember.TeamMembersFragment

/**
 * Adapter managing the team members pages.
 */
class TeamMemberPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val itemCount: Int,
    private val progressCallback: (isRefreshing: Boolean) -> Unit
) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * The position is not passed on, so every page is built the same way.
     */
    override fun createFragment(position: Int): Fragment {
        return TeamMembersFragment.newInstance(progressCallback)
    }
}
