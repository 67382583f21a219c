/*
 * Dagger factory for UserDataApi. It holds PersistenceModule and an unresolved Retrofit provider.
 */
package modules;

import api.UserDataApi;
import dagger.internal.Factory;
import dagger.internal.Provider;
import retrofit2.Retrofit;

/**
 * Provides UserDataApi from PersistenceModule.
 */
public final class UserDataApiModule implements Factory<UserDataApi> {
    private final PersistenceModule module;
    private final Provider<Retrofit> retrofitProvider;

    public UserDataApiModule(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public UserDataApi get() {
        // Every call fetches Retrofit from the provider and has the module create a new
        // UserDataApi proxy on it, with that Retrofit's base URL, client and converter.
        return module.provideUserDataApi(retrofitProvider.get());
    }

    public static UserDataApiModule create(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        return new UserDataApiModule(module, retrofitProvider);
    }
}
