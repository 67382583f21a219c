/*
 * Dagger factory for UserPhotoApi. Construction only stores the module and the Retrofit provider.
 */
package modules;

import api.UserPhotoApi;
import dagger.internal.Factory;
import dagger.internal.Provider;
import retrofit2.Retrofit;

/**
 * Provides UserPhotoApi from PersistenceModule.
 */
public final class UserPhotoApiModule implements Factory<UserPhotoApi> {
    private final PersistenceModule module;
    private final Provider<Retrofit> retrofitProvider;

    public UserPhotoApiModule(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public UserPhotoApi get() {
        // On each call the provider supplies a Retrofit and PersistenceModule creates a new
        // UserPhotoApi proxy with it, so requests go through that Retrofit's client.
        return module.provideUserPhotoApi(retrofitProvider.get());
    }

    public static UserPhotoApiModule create(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        return new UserPhotoApiModule(module, retrofitProvider);
    }
}
