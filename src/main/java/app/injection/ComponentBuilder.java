/*
 * Declares the five callbacks a menu link receives: attach and detach with the host Context, menu
 * creation and preparation, and item selection, where a true result means the click was handled.
 */
package app.injection;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

/**
 * One link of a screen's toolbar menu: each builder adds its entries and handles their clicks, and
 * hands everything else on to the builder it decorates. (Java, so that the menus may take the menu
 * and item as nullable or not, as they do.)
 */
public interface ComponentBuilder {
    void onAttach(Context context);

    void onCreateMenu(Menu menu);

    void onPrepareMenu(Menu menu);

    boolean onMenuItemSelected(MenuItem item);

    void onDetach(Context context);
}
