/*
 * Dagger factory for the bare client that ServiceModule makes, with none of the API client's
 * interceptors. get delegates through the static provideOkHttpClientNoInterceptors.
 */
package modules;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;

/**
 * Provides OkHttpClient from ServiceModule.
 */
public final class OkHttpClientNoInterceptorsModule implements Factory<OkHttpClient> {
    private final ServiceModule module;

    public OkHttpClientNoInterceptorsModule(ServiceModule module) {
        this.module = module;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClientNoInterceptors(module);
    }

    public static OkHttpClientNoInterceptorsModule create(ServiceModule module) {
        return new OkHttpClientNoInterceptorsModule(module);
    }

    /**
     * Each call returns a new OkHttpClient with default settings and its own connection pool.
     */
    public static OkHttpClient provideOkHttpClientNoInterceptors(ServiceModule module) {
        return module.provideOkHttpClientNoInterceptors();
    }
}
