/*
 * Dagger factory for LocationsApi. The Retrofit provider stays unresolved until get is called.
 */
package modules;

import api.LocationsApi;
import dagger.internal.Factory;
import dagger.internal.Provider;
import retrofit2.Retrofit;

/**
 * Provides LocationsApi from PersistenceModule.
 */
public final class LocationsApiModule implements Factory<LocationsApi> {
    private final PersistenceModule module;
    private final Provider<Retrofit> retrofitProvider;

    public LocationsApiModule(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LocationsApi get() {
        // Each get resolves the provider, and PersistenceModule then creates a new LocationsApi
        // proxy bound to that Retrofit's base URL, client and converter, as every API service made
        // from it is.
        return module.provideLocationsApi(retrofitProvider.get());
    }

    public static LocationsApiModule create(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        return new LocationsApiModule(module, retrofitProvider);
    }
}
