/*
 * Writes the event bus straight into the service's package-private eventBus field, so no setter is
 * needed.
 */
package com.galnolix.jaltero.notifications;

import app.evviza.EventBusHelper;

/**
 * Fills the injected fields of NotificationMessagingService.
 */
public final class NotificationMessagingServiceMembersInjector {

    public static void injectEventBus(NotificationMessagingService instance, EventBusHelper value) {
        instance.eventBus = value;
    }
}
