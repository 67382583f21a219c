/*
 * Dagger factory for ReservationsApi. It keeps PersistenceModule and a Retrofit provider
 * unresolved until get.
 */
package modules;

import api.ReservationsApi;
import dagger.internal.Factory;
import dagger.internal.Provider;
import retrofit2.Retrofit;

/**
 * Provides ReservationsApi from PersistenceModule.
 */
public final class ReservationsApiModule implements Factory<ReservationsApi> {
    private final PersistenceModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ReservationsApiModule(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ReservationsApi get() {
        // Resolves Retrofit on each call and has the module create a fresh ReservationsApi proxy
        // on it, which shares that Retrofit's base URL, client and interceptors.
        return module.provideReservationsApi(retrofitProvider.get());
    }

    public static ReservationsApiModule create(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        return new ReservationsApiModule(module, retrofitProvider);
    }
}
