package events;

import javax.inject.Inject;

import app.viewmodel.ViewModelFactory;

/**
 * Handles app events with view models from the injected factory.
 */
public class EventHandler {

    @Inject
    ViewModelFactory viewModelFactory;
}
