package app.injection

import android.content.Context
import android.view.Menu
import android.view.MenuItem

/**
 * One link of a screen's toolbar menu: each builder adds its entries and handles their clicks, and
 * hands everything else on to the builder it decorates.
 */
interface ComponentBuilder {
    fun onAttach(context: Context?)

    fun onCreateMenu(menu: Menu)

    fun onPrepareMenu(menu: Menu)

    fun onMenuItemSelected(item: MenuItem): Boolean

    fun onDetach(context: Context?)
}
