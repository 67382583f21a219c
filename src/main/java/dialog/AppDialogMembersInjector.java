package dialog;

import app.viewmodel.ViewModelFactory;
import ui.smartsearch.SmartSearchFragment;

/**
 * Fills the injected fields of SmartSearchFragment.
 */
public final class AppDialogMembersInjector {

    public static void injectViewModelFactory(SmartSearchFragment instance, ViewModelFactory value) {
        instance.viewModelFactory = value;
    }
}
