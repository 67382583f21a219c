package modules;

import api.WorkspaceTypesApi;
import dagger.internal.Factory;
import dagger.internal.Provider;
import retrofit2.Retrofit;

/**
 * Provides WorkspaceTypesApi from PersistenceModule.
 */
public final class WorkspaceTypesApiModule implements Factory<WorkspaceTypesApi> {
    private final PersistenceModule module;
    private final Provider<Retrofit> retrofitProvider;

    public WorkspaceTypesApiModule(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public WorkspaceTypesApi get() {
        return module.provideWorkspaceTypesApi(retrofitProvider.get());
    }

    public static WorkspaceTypesApiModule create(PersistenceModule module, Provider<Retrofit> retrofitProvider) {
        return new WorkspaceTypesApiModule(module, retrofitProvider);
    }
}
