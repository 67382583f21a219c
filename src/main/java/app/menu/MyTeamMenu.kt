/*
 * Adds a toolbar entry that opens the team members screen. onCreateMenu must add the item before
 * onPrepareMenu runs, because onPrepareMenu looks it up by id and sets its icon, visibility and
 * action mode; taps with that id start the screen.
 */
package app.menu

import android.view.Menu
import android.view.MenuItem
import com.galnolix.jaltero.ui.teammember.TeamMembersActivity
import com.vodafone.officespaces.R
import toolbar.BaseMenu
import app.injection.ComponentBuilder
import app.injection.InjectedActivity
import toolbar.MenuEntry

/**
 * Builds and manages the team menu entry.
 *
 * When the user taps the menu item, this class launches the
 * [TeamMembersActivity].
 */
class MyTeamMenu(
    private val decorator: ComponentBuilder,
    private val activity: InjectedActivity,
) : BaseMenu(decorator, activity) {
    private val entry = MenuEntry.MY_TEAM

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            entry.itemId -> {
                TeamMembersActivity.start(activity)
                true
            }
            else -> {
                // Taps with any other id are passed to BaseMenu, and its result is returned.
                super.onMenuItemSelected(item)
            }
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
        menu.findItem(entry.itemId).apply {
            setIcon(R.drawable.my_team_icon)
            // This is set on every prepare, so this class never hides the entry.
            isVisible = true
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onCreateMenu(menu: Menu) {
        super.onCreateMenu(menu)
        // Placing the item by the entry's order sets its position among the other menu entries.
        menu.add(
            Menu.NONE,
            entry.itemId,
            entry.order,
            R.string.my_team_in_office,
        )
    }
}
