package app.menu

import android.view.Menu
import android.view.MenuItem
import com.galnolix.jaltero.data.model.Company
import com.vodafone.officespaces.R
import toolbar.BaseMenu
import app.injection.ComponentBuilder
import app.injection.InjectedActivity
import toolbar.MenuEntry

/**
 * Builds and manages the company menu entry.
 *
 * When the user taps on the entry, the [callbacks] are triggered.
 *
 * @param callbacks The listener for the [onMenuItemSelected] event in this
 *   class.
 * @param companies The companies passed to [callbacks]; the entry is only
 *   added when there is more than one.
 */
class CompanyMenu(
    decorator: ComponentBuilder,
    activity: InjectedActivity,
    private val callbacks: CompanyCallback,
    private val companies: List<Company>,
) : BaseMenu(decorator, activity) {
    private val entry = MenuEntry.COMPANY

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            entry.itemId -> {
                // Hands over the same list given at construction; changes to the company set need
                // a new CompanyMenu.
                callbacks.onCompaniesSelected(companies)
                true
            }
            else -> {
                super.onMenuItemSelected(item)
            }
        }
    }

    override fun onCreateMenu(menu: Menu) {
        super.onCreateMenu(menu)
        // With zero or one company there is nothing to choose, so the entry is never added and the
        // selection branch cannot fire.
        if (companies.size <= 1) return

        menu.add(Menu.NONE, entry.itemId, entry.order, R.string.action_company)
    }

    /**
     * Lets the host screen decide what picking a company does, keeping that logic out of the menu.
     */
    interface CompanyCallback {
        /**
         * Called when the company menu entry is hit by the user.
         *
         * @param companies The list of companies
         */
        fun onCompaniesSelected(companies: List<Company>)
    }
}
