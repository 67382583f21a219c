/*
 * Gives a ViewPager2 a fixed page count set at construction. Each position gets a new
 * WorkspaceDetailFragment, and createFragment passes no position to it.
 */
package app.periods

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.workspaces.detail.WorkspaceDetailFragment

class PeriodPagerAdapter(fragmentActivity: FragmentActivity, private val itemCount: Int) : FragmentStateAdapter(fragmentActivity) {

    override
    fun getItemCount(): Int = itemCount

    override fun createFragment(position: Int): WorkspaceDetailFragment {
        return  WorkspaceDetailFragment.newInstance()
    }
}
