/*
 * Dagger factory for NotificationsApi. It stores PersistenceModule and a Retrofit provider, and it
 * builds the service only on get.
 */
package modules;

import api.NotificationsApi;
import dagger.internal.Factory;
import dagger.internal.Provider;
import retrofit2.Retrofit;

/**
 * Provides NotificationsApi from PersistenceModule.
 */
public final class NotificationsApiModule implements Factory<NotificationsApi> {
    private final PersistenceModule module;
    private final Provider<Retrofit> retrofitProvider;

    public NotificationsApiModule(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public NotificationsApi get() {
        // Each call gets a new NotificationsApi proxy, created by the module from the Retrofit the
        // provider supplies at that moment.
        return module.provideNotificationsApi(retrofitProvider.get());
    }

    public static NotificationsApiModule create(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        return new NotificationsApiModule(module, retrofitProvider);
    }
}
