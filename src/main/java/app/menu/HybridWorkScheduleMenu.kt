package app.menu

import android.view.Menu
import android.view.MenuItem
import com.galnolix.jaltero.ui.workschedule.HybridWorkScheduleActivity
import com.vodafone.officespaces.R
import toolbar.BaseMenu
import app.injection.ComponentBuilder
import app.injection.InjectedActivity
import toolbar.MenuEntry

/**
 * Builds and manages the Hybrid Work Schedule menu entry.
 *
 * When the user taps the menu item, this class launches the
 * [HybridWorkScheduleActivity].
 */
class HybridWorkScheduleMenu(
    private val decorator: ComponentBuilder,
    private val activity: InjectedActivity,
) : BaseMenu(decorator, activity) {
    private val entry = MenuEntry.HYBRID_WORK_SCHEDULE

    /**
     * Returning true marks the tap as handled here; any other id goes to the base class, so
     * several menus can share one options menu.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            entry.itemId -> {
                HybridWorkScheduleActivity.start(activity)
                true
            }
            else -> super.onMenuItemSelected(item)
        }
    }

    override fun onCreateMenu(menu: Menu?) {
        super.onCreateMenu(menu)
        // The id and order come from the shared entry, so selection matching and toolbar position
        // stay in step with the other menus.
        menu?.add(Menu.NONE, entry.itemId, entry.order, R.string.hybrid_work_schedule)
    }
}
