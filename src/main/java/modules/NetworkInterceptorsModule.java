/*
 * Dagger factory for the network interceptor list. get goes through the static
 * provideNetworkInterceptors to NetworkModule.
 */
package modules;

import dagger.internal.Factory;
import java.util.List;
import okhttp3.Interceptor;

/**
 * Provides List<Interceptor> from NetworkModule.
 */
public final class NetworkInterceptorsModule implements Factory<List<Interceptor>> {
    private final NetworkModule module;

    public NetworkInterceptorsModule(NetworkModule module) {
        this.module = module;
    }

    @Override
    public List<Interceptor> get() {
        return provideNetworkInterceptors(module);
    }

    public static NetworkInterceptorsModule create(NetworkModule module) {
        return new NetworkInterceptorsModule(module);
    }

    /**
     * The module returns a new empty ArrayList on each call, so the API client gets no network
     * interceptors.
     */
    public static List<Interceptor> provideNetworkInterceptors(NetworkModule module) {
        return module.provideNetworkInterceptors();
    }
}
