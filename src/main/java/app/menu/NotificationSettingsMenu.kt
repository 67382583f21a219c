package app.menu

import android.view.Menu
import android.view.MenuItem
import com.galnolix.jaltero.ui.inbox.NotificationSettingsActivity
import com.vodafone.officespaces.R
import toolbar.BaseMenu
import app.injection.ComponentBuilder
import app.injection.InjectedActivity
import toolbar.MenuEntry

/**
 * Builds and manages the notification settings menu entry.
 *
 * The menu item is hidden by default and can be made visible when
 * needed via the [notificationSettingsVisible] setter, which
 * automatically triggers a menu invalidation to apply the change.
 */
class NotificationSettingsMenu(
    private val decorator: ComponentBuilder,
    private val activity: InjectedActivity,
) : BaseMenu(decorator, activity) {
    private val entry = MenuEntry.NOTIFICATION_SETTINGS

    var notificationSettingsVisible: Boolean = false
    set(value) {
        field = value
        // Changing the flag re-runs onPrepareMenu, which copies it onto the item's visibility.
        activity.invalidateOptionsMenu()
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item?.itemId) {
            entry.itemId -> {
                NotificationSettingsActivity.start(activity)
                true
            }
            else -> {
                super.onMenuItemSelected(item)
            }
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
        menu?.apply {
            // Relies on onCreateMenu having added the entry; otherwise item is null.
            val item = findItem(entry.itemId)
            item.setIcon(R.drawable.ic_settings)
            item.isVisible = notificationSettingsVisible
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    /**
     * Adds the notification settings entry.
     */
    override fun onCreateMenu(menu: Menu) {
        super.onCreateMenu(menu)
        // The title is resolved to a string here, while the other menus pass the resource id to
        // add.
        menu?.add(
            Menu.NONE,
            entry.itemId,
            entry.order,
            activity.getString(R.string.notification_preferences),
        )
    }
}
