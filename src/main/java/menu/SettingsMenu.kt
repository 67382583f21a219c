/*
 * Appends one entry after BaseMenu adds the inherited ones.
 */
package menu

import android.view.Menu
import app.injection.ComponentBuilder
import app.injection.InjectedActivity
import com.vodafone.officespaces.R
import toolbar.BaseMenu

/** Adds the logout entry; BaseActivity handles its click (action_logout). */
class SettingsMenu(
    decorator: ComponentBuilder,
    activity: InjectedActivity,
) : BaseMenu(decorator, activity) {

    override fun onCreateMenu(menu: Menu) {
        super.onCreateMenu(menu)
        // Menu.add sorts items by their order value, so ORDER decides where the entry stands among
        // the others, not the call sequence.
        menu.add(Menu.NONE, R.id.action_logout, ORDER, R.string.label_logout_button)
    }

    private companion object {
        const val ORDER = 11
    }
}
