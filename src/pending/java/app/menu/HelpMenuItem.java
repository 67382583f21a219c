package app.menu;

import android.view.Menu;
import android.view.MenuItem;

import com.vodafone.officespaces.R;

import app.evviza.DirectionsRouteSource;
import app.optionsmenu.BaseMenuItem;
import app.optionsmenu.ComponentBuilder;
import app.optionsmenu.InjectedActivity;
import app.optionsmenu.MenuItemType;

/**
 * Adds a help entry to the options menu and opens the directions screen when it is chosen.
 */
public class HelpMenuItem extends BaseMenuItem {
    private final MenuItemType helpItem = MenuItemType.HELP;

    public HelpMenuItem(ComponentBuilder componentbuilder, InjectedActivity injectedactivity) {
        super(componentbuilder, injectedactivity);
    }

    @Override
    public boolean onItemSelected(MenuItem menuitem) {
        // Items with any other id go to the base class so other handlers still run.
        if (menuitem.getItemId() == helpItem.getItemId()) {
            // Preparation runs before the intent is built, so the order of these two calls
            // matters.
            DirectionsRouteSource.prepare();
            context.startActivity(DirectionsRouteSource.createIntent(context));
            return true;
        } else {
            return super.onItemSelected(menuitem);
        }
    }

    @Override
    public void populateMenu(Menu menu) {
        // The base entries are added first, then this item at the order its type defines.
        super.populateMenu(menu);
        menu.add(0, helpItem.getItemId(), helpItem.getOrder(), R.string.action_help);
    }
}
