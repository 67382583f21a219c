/*
 * Adds an account entry to the options menu and opens the account screen when that entry is
 * picked. populateMenu lets the superclass add its items first and then appends this one.
 * onItemSelected handles only its own item id and passes every other id up to the superclass,
 * where returning true marks the selection as consumed.
 */
package app.menu;

import android.view.Menu;
import android.view.MenuItem;

import com.galnolix.jaltero.ui.account.AccountActivity;
import com.vodafone.officespaces.R;

import app.optionsmenu.BaseMenuItem;
import app.injection.ComponentBuilder;
import app.injection.InjectedActivity;
import toolbar.MenuEntry;

public class AccountMenuItem extends BaseMenuItem {
    private final MenuEntry accountItem = MenuEntry.ACCOUNT;

    public AccountMenuItem(ComponentBuilder componentbuilder, InjectedActivity injectedactivity) {
        super(componentbuilder, injectedactivity);
    }

    @Override
    public boolean onItemSelected(MenuItem menuitem) {
        if (menuitem.getItemId() == accountItem.getItemId()) {
            context.startActivity(AccountActivity.intent(context));
            return true;
        } else {
            return super.onItemSelected(menuitem);
        }
    }

    @Override
    public void populateMenu(Menu menu) {
        super.populateMenu(menu);
        menu.add(0, accountItem.getItemId(), accountItem.getOrder(), R.string.action_account);
    }
}
