/*
 * Dagger factory for Retrofit. Each get resolves the Gson and OkHttpClient providers and passes
 * both to PersistenceModule.provideRetrofit, which builds a new Retrofit on the configured base
 * URL.
 */
package modules;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Provides Retrofit from PersistenceModule.
 */
public final class RetrofitModule implements Factory<Retrofit> {
    private final PersistenceModule module;
    private final Provider<Gson> gsonProvider;
    private final Provider<OkHttpClient> clientProvider;

    public RetrofitModule(PersistenceModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Retrofit get() {
        // The client provider decides which interceptors the services made from this Retrofit will
        // use, and the Gson provider decides their converter.
        return module.provideRetrofit(gsonProvider.get(), clientProvider.get());
    }

    public static RetrofitModule create(PersistenceModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
        return new RetrofitModule(module, gsonProvider, clientProvider);
    }
}
