package events;

import app.ui.searchworkspace.SearchWorkspaceFragment;
import app.viewmodel.ViewModelFactory;

/**
 * Fills the injected fields of SearchWorkspaceFragment.
 */
public final class HandlerMembersInjector {

    public static void injectViewModelFactory(SearchWorkspaceFragment instance, ViewModelFactory value) {
        instance.viewModelFactory = value;
    }
}
