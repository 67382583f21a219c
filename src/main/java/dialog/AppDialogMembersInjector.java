package dialog;

import app.viewmodel.ViewModelFactory;

/**
 * Fills the injected fields of AppDialog.
 */
public final class AppDialogMembersInjector {

    public static void injectViewModelFactory(AppDialog instance, ViewModelFactory value) {
        instance.viewModelFactory = value;
    }
}
