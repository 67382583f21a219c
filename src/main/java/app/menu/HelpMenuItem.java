/*
 * Follows the same pattern as the other options-menu items. The superclass populates the menu
 * first and this class then appends its own entry. Any selection whose id is not the help entry's
 * id is passed on to the superclass.
 */
package app.menu;

import android.view.Menu;
import android.view.MenuItem;

import com.vodafone.officespaces.R;

import app.evviza.HelpCenterHelper;
import app.optionsmenu.BaseMenuItem;
import app.injection.ComponentBuilder;
import app.injection.InjectedActivity;
import toolbar.MenuEntry;

/**
 * Adds a help entry to the options menu and opens the help center when it is chosen.
 */
public class HelpMenuItem extends BaseMenuItem {
    private final MenuEntry helpItem = MenuEntry.HELP;

    public HelpMenuItem(ComponentBuilder componentbuilder, InjectedActivity injectedactivity) {
        super(componentbuilder, injectedactivity);
    }

    @Override
    public boolean onItemSelected(MenuItem menuitem) {
        if (menuitem.getItemId() == helpItem.getItemId()) {
            // The help center locale is applied before the intent is built and started.
            HelpCenterHelper.applyHelpCenterLocale();
            context.startActivity(HelpCenterHelper.createHelpCenterIntent(context));
            return true;
        } else {
            return super.onItemSelected(menuitem);
        }
    }

    @Override
    public void populateMenu(Menu menu) {
        super.populateMenu(menu);
        menu.add(0, helpItem.getItemId(), helpItem.getOrder(), R.string.action_help);
    }
}
