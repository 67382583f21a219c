/*
 * Dagger factory for WorkspacesApi. It keeps PersistenceModule and a Retrofit provider until get
 * is called.
 */
package modules;

import api.WorkspacesApi;
import dagger.internal.Factory;
import dagger.internal.Provider;
import retrofit2.Retrofit;

/**
 * Provides WorkspacesApi from PersistenceModule.
 */
public final class WorkspacesApiModule implements Factory<WorkspacesApi> {
    private final PersistenceModule module;
    private final Provider<Retrofit> retrofitProvider;

    public WorkspacesApiModule(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public WorkspacesApi get() {
        // Resolves Retrofit on each call. The module then creates a new WorkspacesApi proxy that
        // sends its requests through that Retrofit's client and converter.
        return module.provideWorkspacesApi(retrofitProvider.get());
    }

    public static WorkspacesApiModule create(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        return new WorkspacesApiModule(module, retrofitProvider);
    }
}
