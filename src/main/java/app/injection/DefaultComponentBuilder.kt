/*
 * Every callback does nothing and onMenuItemSelected returns false, so clicks fall through to the
 * activity; the class is open for screens to extend.
 */
package app.injection

import android.content.Context
import android.view.Menu
import android.view.MenuItem

/**
 * The end of every menu chain: no entries of its own.
 */
open class DefaultComponentBuilder : ComponentBuilder {
    override fun onAttach(context: Context?) {}

    override fun onCreateMenu(menu: Menu) {}

    override fun onPrepareMenu(menu: Menu) {}

    override fun onMenuItemSelected(item: MenuItem): Boolean = false

    override fun onDetach(context: Context?) {}
}
