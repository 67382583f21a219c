/*
 * Feeds the tutorial pager one TutorialPageFragment for each TutorialPage value, in declaration
 * order.
 */
package app.tutorial

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.galnolix.jaltero.data.model.TutorialPage

class TutorialPagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, 1) {

    override fun getCount(): Int = TutorialPage.values().count()

    /**
     * The position indexes the same values() array that getCount measures, so it stays within
     * range.
     */
    override fun getItem(position: Int): Fragment = TutorialPage.values()[position].let {
        TutorialPageFragment.newInstance(it.title, it.subTitle, it.image)
    }

}
