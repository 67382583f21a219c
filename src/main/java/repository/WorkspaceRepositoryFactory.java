/*
 * Dagger factory for WorkspaceRepository, which takes a Context and three apis: a WorkspaceApi, a
 * WorkspacesApi and a UserDataApi. The constructor and create keep the four Providers. get reads
 * all four on every call and passes them to newInstance, so each get builds a new repository.
 */
package repository;

import android.content.Context;
import api.UserDataApi;
import api.WorkspaceApi;
import api.WorkspacesApi;
import app.repository.WorkspaceRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new WorkspaceRepository on each get.
 */
public final class WorkspaceRepositoryFactory implements Factory<WorkspaceRepository> {
    private final Provider<Context> contextProvider;
    /**
     * Holds a WorkspaceApi, not a WorkspacesApi. The two type names differ by one letter, but
     * being different types keeps them from being swapped unnoticed.
     */
    private final Provider<WorkspaceApi> workspaceTypesApiProvider;
    private final Provider<WorkspacesApi> workspacesApiProvider;
    private final Provider<UserDataApi> userDataApiProvider;

    public WorkspaceRepositoryFactory(Provider<Context> contextProvider, Provider<WorkspaceApi> workspaceTypesApiProvider, Provider<WorkspacesApi> workspacesApiProvider, Provider<UserDataApi> userDataApiProvider) {
        this.contextProvider = contextProvider;
        this.workspaceTypesApiProvider = workspaceTypesApiProvider;
        this.workspacesApiProvider = workspacesApiProvider;
        this.userDataApiProvider = userDataApiProvider;
    }

    @Override
    public WorkspaceRepository get() {
        // The order is Context, WorkspaceApi, WorkspacesApi, UserDataApi, the same order
        // WorkspaceRepository's constructor takes them.
        return newInstance(contextProvider.get(), workspaceTypesApiProvider.get(), workspacesApiProvider.get(), userDataApiProvider.get());
    }

    public static WorkspaceRepositoryFactory create(Provider<Context> contextProvider, Provider<WorkspaceApi> workspaceTypesApiProvider, Provider<WorkspacesApi> workspacesApiProvider, Provider<UserDataApi> userDataApiProvider) {
        return new WorkspaceRepositoryFactory(contextProvider, workspaceTypesApiProvider, workspacesApiProvider, userDataApiProvider);
    }

    public static WorkspaceRepository newInstance(Context context, WorkspaceApi workspaceTypesApi, WorkspacesApi workspacesApi, UserDataApi userDataApi) {
        return new WorkspaceRepository(context, workspaceTypesApi, workspacesApi, userDataApi);
    }
}
