/*
 * Dependency-injection factory for CompanyRepository. It holds a Provider for the Context and one
 * for the LocationsApi, and each get reads both and passes them to newInstance. Nothing is cached,
 * so two gets give two repositories.
 */
package repository;

import android.content.Context;
import api.LocationsApi;
import app.repository.CompanyRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new CompanyRepository on each get.
 */
public final class CompanyRepositoryFactory implements Factory<CompanyRepository> {
    private final Provider<Context> contextProvider;
    private final Provider<LocationsApi> locationsApiProvider;

    public CompanyRepositoryFactory(Provider<Context> contextProvider, Provider<LocationsApi> locationsApiProvider) {
        this.contextProvider = contextProvider;
        this.locationsApiProvider = locationsApiProvider;
    }

    @Override
    public CompanyRepository get() {
        // The providers are read in constructor order, Context first. Each get asks them again, so
        // the providers alone decide whether the same Context and LocationsApi come back.
        return newInstance(contextProvider.get(), locationsApiProvider.get());
    }

    public static CompanyRepositoryFactory create(Provider<Context> contextProvider, Provider<LocationsApi> locationsApiProvider) {
        return new CompanyRepositoryFactory(contextProvider, locationsApiProvider);
    }

    public static CompanyRepository newInstance(Context context, LocationsApi locationsApi) {
        return new CompanyRepository(context, locationsApi);
    }
}
