/*
 * Supplies a ViewPager2 with a fixed number of pages, each a new LocationsFragment built with the
 * same progress-bar and scrolling callbacks.
 */
package app.filter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import ui.locations.LocationsFragment

class MainPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val count: Int,
    private val showProgressBarCallBack: (show: Boolean) -> Unit,
    private val allowViewPagerScrollingCallback: (allowScrolling: Boolean) -> Unit,
) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int = count

    /**
     * position is ignored, so every page is the same kind of fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return LocationsFragment.create(showProgressBarCallBack, allowViewPagerScrollingCallback)
    }
}
