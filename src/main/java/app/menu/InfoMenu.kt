package app.menu

import android.view.Menu
import android.view.MenuItem
import app.evviza.HelpCenterHelper
import com.vodafone.officespaces.R
import toolbar.BaseMenu
import app.injection.ComponentBuilder
import app.injection.InjectedActivity
import toolbar.MenuEntry

/**
 * Builds and manages the information menu entry in the toolbar.
 *
 * The menu item is hidden by default and can be made visible when
 * needed via the [infoVisible] setter, which automatically triggers
 * a menu invalidation to apply the change.
 */
class InfoMenu(
    private val decorator: ComponentBuilder,
    private val activity: InjectedActivity,
) : BaseMenu(decorator, activity) {
    private val entry = MenuEntry.INFO

    var infoVisible: Boolean = false
    set(value) {
        field = value
        // Invalidation makes Android call onPrepareMenu again, which is where the new visibility
        // is applied to the item.
        activity.invalidateOptionsMenu()
    }

    /**
     * The item may be null here; a null id matches no branch and is handed to the base class.
     */
    override fun onMenuItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            entry.itemId -> {
                // prepare runs before createIntent, so the intent is built from the state prepare
                // sets up.
                HelpCenterHelper.applyHelpCenterLocale()
                val intent = HelpCenterHelper.createHelpCenterIntent(activity)
                activity.startActivity(intent)
                true
            }
            else -> {
                super.onMenuItemSelected(item)
            }
        }
    }

    override fun onPrepareMenu(menu: Menu?) {
        super.onPrepareMenu(menu)
        menu?.apply {
            // Expects the entry added in onCreateMenu; a missing id makes item null and the calls
            // below throw.
            val item = findItem(entry.itemId)
            item.setIcon(R.drawable.info_icon)
            item.isVisible = infoVisible
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    /**
     * Adds the information entry.
     */
    override fun onCreateMenu(menu: Menu?) {
        super.onCreateMenu(menu)
        menu?.add(
            Menu.NONE,
            entry.itemId,
            entry.order,
            R.string.info,
        )
    }
}
