/*
 * Each screen gets one ComponentBuilder, created and attached in onCreate and detached in
 * onDestroy before super runs. The options-menu callbacks reach the builder before the framework's
 * own handling. An item click goes to super only when the builder returns false or there is no
 * builder.
 */
package app.injection

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.di.ActivitySubcomponent

/**
 * Base of the app's screens: builds the screen's toolbar menu chain from [createComponentBuilder]
 * and routes the options menu through it.
 */
abstract class InjectedActivity : AppCompatActivity() {

    private var componentBuilder: ComponentBuilder? = null

    /** Fills the screen from an activity-scoped component. */
    protected open fun inject(component: ActivitySubcomponent) {}

    open fun createComponentBuilder(): ComponentBuilder = DefaultComponentBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        componentBuilder = createComponentBuilder().also { it.onAttach(this) }
    }

    override fun onDestroy() {
        componentBuilder?.onDetach(this)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        componentBuilder?.onCreateMenu(menu)
        // The menu shows when super asks for it or the builder added any visible item; an empty
        // menu stays hidden.
        return super.onCreateOptionsMenu(menu) || menu.hasVisibleItems()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        componentBuilder?.onPrepareMenu(menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        componentBuilder?.onMenuItemSelected(item) == true || super.onOptionsItemSelected(item)
}
