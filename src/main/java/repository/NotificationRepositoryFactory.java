/*
 * Dagger factory for NotificationRepository, whose only dependency is the NotificationsApi. create
 * stores the Provider, and each get reads it; newInstance turns the api into a new repository.
 * Nothing is cached here, so every get returns a distinct repository.
 */
package repository;

import api.NotificationsApi;
import app.repository.NotificationRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new NotificationRepository on each get.
 */
public final class NotificationRepositoryFactory implements Factory<NotificationRepository> {
    private final Provider<NotificationsApi> notificationsApiProvider;

    public NotificationRepositoryFactory(Provider<NotificationsApi> notificationsApiProvider) {
        this.notificationsApiProvider = notificationsApiProvider;
    }

    @Override
    public NotificationRepository get() {
        return newInstance(notificationsApiProvider.get());
    }

    public static NotificationRepositoryFactory create(Provider<NotificationsApi> notificationsApiProvider) {
        return new NotificationRepositoryFactory(notificationsApiProvider);
    }

    public static NotificationRepository newInstance(NotificationsApi notificationsApi) {
        return new NotificationRepository(notificationsApi);
    }
}
