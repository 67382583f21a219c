/*
 * Dagger factory for TeamsApi. The PersistenceModule and the Retrofit provider are stored and used
 * only when get runs.
 */
package modules;

import api.TeamsApi;
import dagger.internal.Factory;
import dagger.internal.Provider;
import retrofit2.Retrofit;

/**
 * Provides TeamsApi from PersistenceModule.
 */
public final class TeamsApiModule implements Factory<TeamsApi> {
    private final PersistenceModule module;
    private final Provider<Retrofit> retrofitProvider;

    public TeamsApiModule(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public TeamsApi get() {
        // Builds a new TeamsApi proxy on the Retrofit resolved at this call, so it shares that
        // Retrofit's client.
        return module.provideTeamsApi(retrofitProvider.get());
    }

    public static TeamsApiModule create(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        return new TeamsApiModule(module, retrofitProvider);
    }
}
