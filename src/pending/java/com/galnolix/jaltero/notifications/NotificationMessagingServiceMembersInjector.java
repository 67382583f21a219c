package com.galnolix.jaltero.notifications;

import app.evviza.EventBusHelper;
import injection.Injector;

/**
 * Supplies the field injection for the service's eventBus.
 */
public final class NotificationMessagingServiceMembersInjector implements Injector<NotificationMessagingService> {

	/**
	 * This works because eventBus is package-private and this class is in the same package.
	 */
	public static void injectEventBus(NotificationMessagingService instance, EventBusHelper eventBus) {
		instance.eventBus = eventBus;
	}
}
