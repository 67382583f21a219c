/*
 * onCreateMenu and onMenuItemSelected are final and call the populateMenu and onItemSelected
 * hooks, whose defaults run BaseMenu's own handling.
 */
package app.optionsmenu;

import android.view.Menu;
import android.view.MenuItem;

import app.injection.ComponentBuilder;
import app.injection.InjectedActivity;
import toolbar.BaseMenu;

/** A {@link BaseMenu} whose entries are added in populateMenu and handled in onItemSelected. */
public abstract class BaseMenuItem extends BaseMenu {
    public BaseMenuItem(ComponentBuilder decorator, InjectedActivity activity) {
        super(decorator, activity);
    }

    public void populateMenu(Menu menu) {
        // super here is BaseMenu's onCreateMenu, not this class's final override, so the call does
        // not loop back into populateMenu.
        super.onCreateMenu(menu);
    }

    public boolean onItemSelected(MenuItem item) {
        return super.onMenuItemSelected(item);
    }

    @Override
    public final void onCreateMenu(Menu menu) {
        populateMenu(menu);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        return onItemSelected(item);
    }
}
