/*
 * Dagger factory for DepartmentsApi. It holds the PersistenceModule and a Retrofit provider, and
 * it creates the service only when get is called.
 */
package modules;

import api.DepartmentsApi;
import dagger.internal.Factory;
import dagger.internal.Provider;
import retrofit2.Retrofit;

/**
 * Provides DepartmentsApi from PersistenceModule.
 */
public final class DepartmentsApiModule implements Factory<DepartmentsApi> {
    private final PersistenceModule module;
    private final Provider<Retrofit> retrofitProvider;

    public DepartmentsApiModule(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public DepartmentsApi get() {
        // The Retrofit is fetched from its provider on each call, and the module then builds a new
        // service proxy from it.
        return module.provideDepartmentsApi(retrofitProvider.get());
    }

    public static DepartmentsApiModule create(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        return new DepartmentsApiModule(module, retrofitProvider);
    }
}
