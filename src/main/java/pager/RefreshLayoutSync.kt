/*
 * Registers one page change callback that ties the refresh layout's enabled state to the pager's
 * scroll state.
 */
package pager

import androidx.viewpager2.widget.ViewPager2
import com.galnolix.jaltero.ui.customviews.refreshlayout.RefreshLayout

/**
 * Keeps pull to refresh out of the way of the pager: the refresh layout is disabled while the
 * pages are being swiped and enabled again when the pager is idle.
 */
fun syncWithRefreshLayout(viewPager: ViewPager2, refreshLayout: RefreshLayout) {
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            // Dragging and settling both disable refreshing; only SCROLL_STATE_IDLE enables it.
            refreshLayout.isEnabled = state == ViewPager2.SCROLL_STATE_IDLE
        }
    })
}
