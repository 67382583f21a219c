package app.menu

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import app.evviza.CartBadgeRenderer
import com.galnolix.jaltero.ui.inbox.InboxActivity
import com.vodafone.officespaces.R
import toolbar.BaseMenu
import app.injection.ComponentBuilder
import app.injection.InjectedActivity
import toolbar.MenuEntry

/**
 * Builds and manages the inbox menu entry in the toolbar.
 *
 * Displays a notification badge with the count of unread
 * notifications. When tapped, opens the [InboxActivity].
 */
class InboxMenu(
    private val decorator: ComponentBuilder,
    private val activity: InjectedActivity,
) : BaseMenu(decorator, activity) {
    private val entry = MenuEntry.INBOX

    /** The count shown in the badge; values above 99 are stored as 99. */
    var unreadCount: Int = 0
        set(value) {
            // Only the upper end is clamped: 150 is stored as 99, while zero and negative values
            // are stored unchanged.
            field = if (value > 99) 99 else value
        }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            entry.itemId -> {
                InboxActivity.start(activity)
                // This return leaves the function with true directly, skipping the when's value;
                // the effect matches yielding true.
                return true
            }
            else -> super.onMenuItemSelected(item)
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)

        // Assumes onCreateMenu already added this entry; if the id is missing, findItem returns
        // null and the next lines fail.
        val menuItem = menu.findItem(entry.itemId)
        // The badge is rebuilt on every prepare, so a changed count shows only after the options
        // menu is invalidated.
        showSuperIcon(menuItem, unreadCount)
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    /**
     * Adds the inbox entry.
     */
    override fun onCreateMenu(menu: Menu) {
        super.onCreateMenu(menu)
        menu.add(
            Menu.NONE,
            entry.itemId,
            entry.order,
            R.string.title_inbox,
        )
    }

    override fun onDetach(context: Context?) {
        super.onDetach(context)
    }

    /**
     * Sets [unreadCount] as a badge on the [item].
     *
     * @param item The menu item for which to set the icon
     * @param unreadCount The count to be present inside the target icon's badge
     */
    private fun showSuperIcon(item: MenuItem, unreadCount: Int) {
        // The badge drawable is drawn from the activity's base context with the given count over
        // the notifications icon.
        val drawable = CartBadgeRenderer.createCartBadgeDrawable(
            activity.baseContext,
            unreadCount,
            R.drawable.notifications_icon,
        )
        item.icon = drawable
    }
}
