/*
 * Dagger factory for WorkspaceApi, which it gets from PersistenceModule.provideWorkspaceTypesApi.
 * The Retrofit provider is resolved only when get runs.
 */
package modules;

import api.WorkspaceApi;
import dagger.internal.Factory;
import dagger.internal.Provider;
import retrofit2.Retrofit;

/**
 * Provides WorkspaceApi from PersistenceModule.
 */
public final class WorkspaceTypesApiModule implements Factory<WorkspaceApi> {
    private final PersistenceModule module;
    private final Provider<Retrofit> retrofitProvider;

    public WorkspaceTypesApiModule(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public WorkspaceApi get() {
        // Each call creates a new WorkspaceApi proxy on the Retrofit supplied at that moment,
        // sharing that Retrofit's client and base URL.
        return module.provideWorkspaceTypesApi(retrofitProvider.get());
    }

    public static WorkspaceTypesApiModule create(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        return new WorkspaceTypesApiModule(module, retrofitProvider);
    }
}
