package events;

import app.viewmodel.ViewModelFactory;

/**
 * Fills the injected fields of EventHandler.
 */
public final class HandlerMembersInjector {

    public static void injectViewModelFactory(EventHandler instance, ViewModelFactory value) {
        instance.viewModelFactory = value;
    }
}
