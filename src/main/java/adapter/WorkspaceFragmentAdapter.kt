package adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.searchworkspace.SearchWorkspaceFragment

/**
 * The search screen's date pages: one search page per date of the picker bar. The page count
 * follows the date items through notifyPageCount.
 */
class WorkspaceFragmentAdapter(fragmentActivity: FragmentActivity, private var pageCount: Int) : FragmentStateAdapter(fragmentActivity) {

    fun notifyPageCount(count: Int) {
        if (count != pageCount) {
            pageCount = count
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = pageCount

    override fun createFragment(position: Int): SearchWorkspaceFragment = SearchWorkspaceFragment.create()
}
