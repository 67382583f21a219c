/*
 * Supplies a LocationsActivity with its LocationsPresenter and EventBusHelper by writing its
 * fields; the two calls are independent and may come in either order.
 */
package com.galnolix.jaltero.ui.locations;

import app.evviza.EventBusHelper;

public final class LocationsMembersInjector {

    /**
     * Assigns directly to the package-private fields; this class must stay in the activity's
     * package.
     */
    public static void injectPresenter(LocationsActivity instance, LocationsPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectEventBus(LocationsActivity instance, EventBusHelper eventBus) {
        instance.eventBus = eventBus;
    }
}
