/*
 * Dagger factory for the API client. On each get it resolves both interceptor lists and passes
 * them to ServiceModule, which builds a new OkHttpClient.
 */
package modules;

import dagger.internal.Factory;
import dagger.internal.Provider;
import java.util.List;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Provides OkHttpClient from ServiceModule.
 */
public final class OkHttpClientModule implements Factory<OkHttpClient> {
    private final ServiceModule module;
    private final Provider<List<Interceptor>> interceptorsProvider;
    private final Provider<List<Interceptor>> networkInterceptorsProvider;

    /**
     * Both providers have the same type, so only their position in the constructor tells them
     * apart. The second argument becomes the application interceptors and the third the network
     * interceptors. Swapping the two would move the token interceptor into the network chain.
     */
    public OkHttpClientModule(ServiceModule module, Provider<List<Interceptor>> interceptorsProvider, Provider<List<Interceptor>> networkInterceptorsProvider) {
        this.module = module;
        this.interceptorsProvider = interceptorsProvider;
        this.networkInterceptorsProvider = networkInterceptorsProvider;
    }

    @Override
    public OkHttpClient get() {
        return module.provideOkHttpClient(interceptorsProvider.get(), networkInterceptorsProvider.get());
    }

    public static OkHttpClientModule create(ServiceModule module, Provider<List<Interceptor>> interceptorsProvider, Provider<List<Interceptor>> networkInterceptorsProvider) {
        return new OkHttpClientModule(module, interceptorsProvider, networkInterceptorsProvider);
    }
}
