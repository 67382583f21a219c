/*
 * Dagger factory for the client that ServiceModule makes for image loading. Both get and the
 * static provideGlideOkHttpClient delegate to the module.
 */
package modules;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;

/**
 * Provides OkHttpClient from ServiceModule.
 */
public final class GlideOkHttpModule implements Factory<OkHttpClient> {
    private final ServiceModule module;

    public GlideOkHttpModule(ServiceModule module) {
        this.module = module;
    }

    @Override
    public OkHttpClient get() {
        return provideGlideOkHttpClient(module);
    }

    public static GlideOkHttpModule create(ServiceModule module) {
        return new GlideOkHttpModule(module);
    }

    /**
     * Each call yields a new client with none of the API client's interceptors.
     */
    public static OkHttpClient provideGlideOkHttpClient(ServiceModule module) {
        return module.provideGlideOkHttpClient();
    }
}
