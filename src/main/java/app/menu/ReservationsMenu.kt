package app.menu

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import app.evviza.CartBadgeRenderer
import com.galnolix.jaltero.ui.reservations.ReservationsActivity
import com.vodafone.officespaces.R
import toolbar.BaseMenu
import app.injection.ComponentBuilder
import app.injection.InjectedActivity
import toolbar.MenuEntry
import app.data.JalteroData

/**
 * Builds and manages the seat menu entry in the toolbar.
 *
 * Displays a badge with the count of reservations. When tapped,
 * opens the [ReservationsActivity]. The menu item visibility
 * is controlled by the `should_show_reservations` setting.
 */
class ReservationsMenu(
    private val decorator: ComponentBuilder,
    private val activity: InjectedActivity,
    private val jalteroData: JalteroData,
) : BaseMenu(decorator, activity) {
    private val entry = MenuEntry.RESERVATION

    /**
     * No setter logic here, unlike the other menus: a new count appears only after something
     * invalidates the menu.
     */
    var reservationCount: Int = 0

    /** Redraws the entry with the current [reservationCount]. */
    fun reload() = activity.invalidateOptionsMenu()

    /**
     * Checks if reservations should be shown based on the
     * `should_show_reservations` setting and reservation count.
     * Returns false if the setting disables reservations or there are none.
     */
    private fun shouldShowReservations(): Boolean {
        // Defaults to true when the preference is unset, so only an explicit false hides the
        // entry.
        val shouldShowFromServer =
            jalteroData.preferences.get("should_show_reservations", true)
        // Both must hold: a count of zero hides the entry even when the setting allows it.
        return shouldShowFromServer && reservationCount > 0
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            entry.itemId -> {
                ReservationsActivity.start(activity)
                // Exits the function with true directly instead of yielding a value from the when.
                return true
            }
            else -> super.onMenuItemSelected(item)
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)

        // Assumes onCreateMenu added the entry; a null item makes the following calls fail.
        val menuItem = menu.findItem(entry.itemId)
        // The badge is drawn before visibility is decided, so a hidden item still carries the
        // current count.
        showReservationCount(menuItem, reservationCount)
        menuItem.isVisible = shouldShowReservations()
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    /**
     * Adds the seat entry.
     */
    override fun onCreateMenu(menu: Menu) {
        super.onCreateMenu(menu)
        menu.add(
            Menu.NONE,
            entry.itemId,
            entry.order,
            R.string.action_seat
        )
    }

    override fun onDetach(context: Context?) {
        super.onDetach(context)
    }

    /**
     * Sets [reservationCount] as a badge on the [item].
     *
     * @param item The menu item for which to set the icon
     * @param reservationCount The count to be present inside the target icon's badge
     */
    private fun showReservationCount(item: MenuItem, reservationCount: Int) {
        // Unlike InboxMenu, the count is not clamped to 99 before drawing.
        val drawable = CartBadgeRenderer.createCartBadgeDrawable(
            activity.baseContext,
            reservationCount,
            R.drawable.reservations_icon
        )
        item.icon = drawable
    }
}
