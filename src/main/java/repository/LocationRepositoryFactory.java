/*
 * Dagger factory for LocationRepository, built from a Context and a WorkspacesApi. create and the
 * constructor only keep the two Providers. get reads them on every call and passes the values to
 * newInstance, so no repository is shared between gets.
 */
package repository;

import android.content.Context;
import api.WorkspacesApi;
import app.repository.LocationRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new LocationRepository on each get.
 */
public final class LocationRepositoryFactory implements Factory<LocationRepository> {
    private final Provider<Context> contextProvider;
    private final Provider<WorkspacesApi> workspacesApiProvider;

    public LocationRepositoryFactory(Provider<Context> contextProvider, Provider<WorkspacesApi> workspacesApiProvider) {
        this.contextProvider = contextProvider;
        this.workspacesApiProvider = workspacesApiProvider;
    }

    @Override
    public LocationRepository get() {
        // The Context comes first, matching the order in which newInstance passes it to
        // LocationRepository's constructor.
        return newInstance(contextProvider.get(), workspacesApiProvider.get());
    }

    public static LocationRepositoryFactory create(Provider<Context> contextProvider, Provider<WorkspacesApi> workspacesApiProvider) {
        return new LocationRepositoryFactory(contextProvider, workspacesApiProvider);
    }

    public static LocationRepository newInstance(Context context, WorkspacesApi workspacesApi) {
        return new LocationRepository(context, workspacesApi);
    }
}
