/*
 * Dagger factory for LoginApi. It holds PersistenceModule and a Retrofit provider, and the
 * provider is resolved only when get runs.
 */
package modules;

import api.LoginApi;
import dagger.internal.Factory;
import dagger.internal.Provider;
import retrofit2.Retrofit;

/**
 * Provides LoginApi from PersistenceModule.
 */
public final class LoginApiModule implements Factory<LoginApi> {
    private final PersistenceModule module;
    private final Provider<Retrofit> retrofitProvider;

    public LoginApiModule(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LoginApi get() {
        // The service is built on the Retrofit the provider returns, so it uses whichever client
        // that Retrofit was built with.
        return module.provideLoginApi(retrofitProvider.get());
    }

    public static LoginApiModule create(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        return new LoginApiModule(module, retrofitProvider);
    }
}
