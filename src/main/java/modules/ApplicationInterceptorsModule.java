/*
 * Dagger factory for the application interceptor list. It keeps the NetworkModule and the two
 * holder providers, and it resolves both holders only when get is called, then asks the module for
 * the list.
 */
package modules;

import dagger.internal.Factory;
import dagger.internal.Provider;
import java.util.List;
import network.AppContextHolder;
import network.PreferenceHolder;
import okhttp3.Interceptor;

/**
 * Provides List<Interceptor> from NetworkModule.
 */
public final class ApplicationInterceptorsModule implements Factory<List<Interceptor>> {
    private final NetworkModule module;
    private final Provider<AppContextHolder> contextHolderProvider;
    private final Provider<PreferenceHolder> preferenceHolderProvider;

    public ApplicationInterceptorsModule(NetworkModule module, Provider<AppContextHolder> contextHolderProvider, Provider<PreferenceHolder> preferenceHolderProvider) {
        this.module = module;
        this.contextHolderProvider = contextHolderProvider;
        this.preferenceHolderProvider = preferenceHolderProvider;
    }

    @Override
    public List<Interceptor> get() {
        // Each call returns a new list of new interceptors, because provideApplicationInterceptors
        // builds them afresh. Both holders are taken from their providers at that moment.
        return module.provideApplicationInterceptors(contextHolderProvider.get(), preferenceHolderProvider.get());
    }

    public static ApplicationInterceptorsModule create(NetworkModule module, Provider<AppContextHolder> contextHolderProvider, Provider<PreferenceHolder> preferenceHolderProvider) {
        return new ApplicationInterceptorsModule(module, contextHolderProvider, preferenceHolderProvider);
    }
}
